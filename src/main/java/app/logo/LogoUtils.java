/*
 * Static helpers for an account's custom logo files, kept in a "logos" folder under the account's
 * files directory. They save a picked image under a name, list and delete saved logos, turn saved
 * logos into picker media entries, and build the single-image picker configuration. Each call
 * works on files alone, with no shared state, so callers pass the account every time.
 */
package app.logo;

import android.content.Context;

import com.peldefen.keybox.logores.inner.LogoRes;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.jzn.core.beans.Acc;
import util.CommonUtils;
import app.storage.DbException;
import me.jzn.core.utils.FileUtil;
import me.jzn.alib.ALib;
import app.logo.AppInfoItem;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.config.PictureMimeType;
import app.picker.config.CompressOptions;
import app.keybox.gallery.SelectedMedia;
import app.picker.config.PictureSelector;
import app.picutil.PreviewLauncherFactory;
import app.log.ErrorReporter;
import app.util.AppUtils;
import com.luck.picture.lib.style.PictureSelectorStyle;

public abstract class LogoUtils {


    /**
     * Returns one LocalMedia per AppInfoItem, built from its file's absolute path, in input order.
     * An empty input gives an empty list.
     */
    public static ArrayList toLogoInfos(Context context, List amagList) {
        ArrayList results = new ArrayList(amagList.size());

        Iterator paths = amagList.iterator();

        while (paths.hasNext()) {
            AppInfoItem item = (AppInfoItem) paths.next();

            results.add(LocalMedia.generateLocalMedia(context, item.file.getAbsolutePath()));
        }

        return results;
    }

    /**
     * Builds a picker for at most one image, with cropping and preview on and GIFs hidden. Width
     * is capped at 96 and height at 8192.
     */
    public static PictureSelector createImageConfig(Context context) {
        boolean enablePreview = true;
        PictureSelectorStyle uiStyle = PreviewLauncherFactory.create(context, 1, enablePreview);
        CompressOptions compressOptions = new CompressOptions();
        compressOptions.circleDimmedLayer = true;
        SelectedMedia imageLoader = new SelectedMedia();


        PictureSelector selector = new PictureSelector();
        selector.selectorConfig = new app.picker.config.SelectorConfig();
        selector.selectorConfig.showGif = false;
        selector.enableCrop = true;
        selector.isSingleMode = true;
        selector.maxWidth = 96;
        selector.maxHeight = 8192;
        selector.chooseMode = 1;
        selector.maxSelectNum = 1;
        selector.minSelectNum = 0;
        selector.enablePreview = true;
        selector.multiRole = uiStyle;
        selector.compressOptions = compressOptions;
        selector.imageEngine = imageLoader;
        return selector;
    }

    /**
     * Removes the file stored for the logo's value. A missing file is ignored in release builds
     * and only reported in debug builds.
     */
    public static void deleteLogo(Acc accountInfo, AppInfoItem logo) {
        File logoFile = app.util2.AppUtils.getLogoFile(accountInfo, logo.value);
        if (!logoFile.exists()) {
            if (!ALib.isDebug()) {
                return;
            }
            ErrorReporter.report(logoFile, "logo不存在，无法删除:");
            return;
        }
        logoFile.delete();
        return;
    }

    /**
     * 尺寸未知时先读取媒体的宽高，再返回其真实路径对应的文件
     */
    public static File getMediaFile(Context context, LocalMedia logo) {
        // A width or height of 0 counts as unmeasured. The size is read only for image or video
        // MIME types, and any other type keeps its zeros.
        if (logo.getWidth() == 0 || logo.getHeight() == 0) {
            MediaExtraInfo size;
            if (PictureMimeType.isHasImage(logo.getMimeType())) {
                size = app.util2.AppUtils.getImageSize(context, logo.getPath());
                logo.setWidth(size.getWidth());
                logo.setHeight(size.getHeight());
            }
            else if (PictureMimeType.isHasVideo(logo.getMimeType())) {
                size = app.util2.AppUtils.getVideoInfo(context, logo.getPath());
                logo.setWidth(size.getWidth());
                logo.setHeight(size.getHeight());
            }
        }
        // The measured size is written back into the passed LocalMedia, while the returned File
        // points at its real path.
        String path = logo.getRealPath();
        return new File(path);
    }

    /**
     * Returns null, not an empty list, when the account has no logos folder yet, so callers must
     * tell those two apart. Every entry in the folder, in listFiles order, is wrapped as an
     * AppInfoItem.
     */
    public static ArrayList listLogos(Acc accountInfo) {
        File userDir = AppUtils.getUserFilesDir(accountInfo);
        File file = new File(userDir, "logos");
        if (!file.exists()) {
            return null;
        }
        File[] files = file.listFiles();
        ArrayList logos = new ArrayList(files.length);
        int i = 0;
        while (i < files.length) {
            File logo = files[i];
            AppInfoItem info = new AppInfoItem(logo);
            logos.add(info);
            i++;
        }
        return logos;
    }

    /**
     * Copies source to the file for logoName in the account's store and returns that destination.
     * Any existing logo with the same name is deleted first, so saving twice under one name
     * replaces the file.
     */
    public static File saveLogo(Acc accountInfo, String logoName, File source) {
        // Any Throwable from valueOf is caught here; a name matching a built-in logo stops the
        // save with a DbException.
        if (ALib.isDebug()) {
            boolean builtIn = false;
            try {
                LogoRes.valueOf(logoName);
                builtIn = true;
            } catch (Throwable e) {
            }
            if (builtIn) {
                throw lombok.Lombok.sneakyThrow(new DbException(-1, "logo已经存在!"));
            }
        }
        File logoFile = app.util2.AppUtils.getLogoFile(accountInfo, logoName);
        FileUtil.delete(logoFile);
        logoFile.getParentFile().mkdirs(); // the first custom logo of an account makes its logos folder
        FileUtil.copy(source, logoFile);
        // Returns the same path as the destination the source was copied to.
        return app.util2.AppUtils.getLogoFile(accountInfo, logoName);
    }


}
