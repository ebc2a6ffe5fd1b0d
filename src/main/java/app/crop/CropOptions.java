package app.crop;

import android.os.Bundle;

/**
 * The cropper's options: extras is the uCrop options bundle (its com.yalantis.ucrop.* keys).
 */
public final class CropOptions {
    public Bundle extras;
}
