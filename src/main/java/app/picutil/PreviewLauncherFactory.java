package app.picutil;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.luck.picture.lib.basic.PictureSelectionPreviewModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry points into the picture selector: the preview screen, the picker's look, and the path and
 * item helpers its callers share.
 */
public abstract class PreviewLauncherFactory {
    public static final Logger LOG = LoggerFactory.getLogger(PreviewLauncherFactory.class);

    /** Types that the cropper passes through uncropped when skipping is enabled. */
    public static final String[] skipCropMimeTypes = {PictureMimeType.ofGIF(), PictureMimeType.ofWEBP()};

    /** A content uri string is parsed as it is; anything else is taken as a file path. */
    public static Uri toUri(String path) {
        if (PictureMimeType.isContent(path)) {
            return Uri.parse(path);
        }
        if (path.startsWith("file:")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }

    /** The preview screen of the selector for the context's activity, with the app's image engine. */
    public static PictureSelectionPreviewModel create(Context context) {
        return PictureSelector.create(context).openPreview()
                .setImageEngine(com.bumptech.glide.AppGlobals.getImageEngine());
    }

    /**
     * The picker's look. previewVisible 1 shows the strip of selected items on the preview screen,
     * unless hideBottomBar leaves the bottom bars bare.
     */
    public static PictureSelectorStyle create(Context context, int previewVisible, boolean hideBottomBar) {
        PictureSelectorStyle style = new PictureSelectorStyle();
        SelectMainStyle mainStyle = new SelectMainStyle();
        mainStyle.setPreviewDisplaySelectGallery(previewVisible == 1 && !hideBottomBar);
        style.setSelectMainStyle(mainStyle);
        return style;
    }

    /** Hands a picked item back to the selector's pool once its caller is done with it. */
    public static void releaseItem(LocalMedia item) {
        item.recycle();
    }

    /**
     * Shapes the crops of launcher: when both are positive, a crop is scaled down to fit
     * maxWidth x maxHeight (a logo is 96 px wide). cropOptions is the uCrop options bundle.
     */
    public static void configure(Object launcher, Bundle cropOptions, int maxWidth, int maxHeight) {
        if (maxWidth > 0 && maxHeight > 0) {
            cropOptions.putInt("com.yalantis.ucrop.MaxSizeX", maxWidth);
            cropOptions.putInt("com.yalantis.ucrop.MaxSizeY", maxHeight);
        }
    }
}
