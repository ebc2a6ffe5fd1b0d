/*
 * Stand-in for uCrop's com.yalantis.ucrop.UCropActivity (uCrop is not served here): crops the image
 * of "com.yalantis.ucrop.InputUri" into "com.yalantis.ucrop.OutputUri" (see Cropper) and returns
 * the output with its size, offset and aspect ratio, or RESULT 96 with the error.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCropActivity extends Activity {
    static final int RESULT_ERROR = 96;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle options = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        Uri input = options.getParcelable(Cropper.PREFIX + "InputUri");
        Uri output = options.getParcelable(Cropper.PREFIX + "OutputUri");
        Cropper c = new Cropper();
        try {
            if (input == null || output == null) {
                throw new IllegalArgumentException("input and output uri are required");
            }
            c.crop(this, input, output, options);
            setResult(RESULT_OK, new Intent()
                    .putExtra(Cropper.PREFIX + "OutputUri", output)
                    .putExtra(Cropper.PREFIX + "CropAspectRatio", c.aspectRatio)
                    .putExtra(Cropper.PREFIX + "ImageWidth", c.width)
                    .putExtra(Cropper.PREFIX + "ImageHeight", c.height)
                    .putExtra(Cropper.PREFIX + "OffsetX", c.offsetX)
                    .putExtra(Cropper.PREFIX + "OffsetY", c.offsetY));
        } catch (Exception e) {
            setResult(RESULT_ERROR, new Intent().putExtra(Cropper.PREFIX + "Error", e));
        }
        finish();
    }
}
