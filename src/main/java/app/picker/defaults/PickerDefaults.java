package app.picker.defaults;

import android.graphics.Bitmap;

/**
 * App-wide picker settings: the format crops and compressed copies are written in, the theme of
 * the picker screens (1 is dark) and the image engine that loads pictures (1 is the Glide one,
 * the only one the app has).
 */
public abstract class PickerDefaults {
    public static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    public static int themeMode = 0;
    public static int engineType = 1;
}
