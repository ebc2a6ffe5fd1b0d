/*
 * Holds the crop and output settings that PictureSelector.launch copies into crop extras;
 * cropRatio starts null, which yields the -1, -1 ratio, and circleDimmedLayer starts false.
 */
package app.picker.config;

import android.graphics.Bitmap;

import app.picker.defaults.PickerDefaults;

public final class CompressOptions {
    public Bitmap.CompressFormat compressFormat = PickerDefaults.compressFormat;
    public boolean hideBottomControls = true;
    public boolean showCropFrame = true;
    public boolean freeStyleCrop = true;
    public boolean showCropGrid = true;
    public String cropRatio;
    public boolean circleDimmedLayer = false;
    public boolean enableSkipCrop = true;
    public boolean forbidCropGifWebp = true;
}
