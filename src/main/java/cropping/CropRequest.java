package cropping;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * A crop to start: the intent that opens the crop screen and the options bundle (keys
 * com.yalantis.ucrop.*) put into it as extras.
 */
public final class CropRequest {
    /** The image loader the crop screen uses, installed before each launch. */
    public static Object imageLoader;

    public Intent intent;
    public Bundle options;

    /** Empty: the caller sets intent and options. */
    public CropRequest(int kind) {
    }

    /** Crop of input written to output. */
    public CropRequest(Uri input, Uri output) {
        intent = new Intent();
        options = new Bundle();
        options.putParcelable("com.yalantis.ucrop.InputUri", input);
        options.putParcelable("com.yalantis.ucrop.OutputUri", output);
    }
}
