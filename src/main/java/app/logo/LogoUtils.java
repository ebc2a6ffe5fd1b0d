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
import files.FileUtils;
import app.logo.AppInfoItem;
import media.MediaItem;
import media.MediaSize;
import app.picker.config.CompressOptions;
import picker.ImageLoaderConfig;
import picker.PickerConfig;
import app.picutil.PreviewLauncherFactory;
import app.log.ErrorReporter;
import storage.StorageUtils;
import style.PickerStyle;

public abstract class LogoUtils {


    /**
     * Keeps input order; every element must be an AppInfoItem.
     */
    public static ArrayList toLogoInfos(Context context, List amagList) {
        ArrayList results = new ArrayList(amagList.size());

        Iterator paths = amagList.iterator();

        while (paths.hasNext()) {
            AppInfoItem item = (AppInfoItem) paths.next();
            MediaItem result = MediaItem.create(context, item.file);

            results.add(result);
        }

        return results;
    }

    /**
     * Single selection with crop and preview on and GIFs off.
     */
    public static PickerConfig createImageConfig(Context context) {
        boolean enablePreview = true;
        PickerStyle uiStyle = PreviewLauncherFactory.create(context, 1, enablePreview);
        CompressOptions compressOptions = new CompressOptions();
        compressOptions.circleDimmedLayer = true;
        ImageLoaderConfig imageLoader = new ImageLoaderConfig();


        PickerConfig selector = new PickerConfig();
        selector.isGif = false;
        selector.enableCrop = true;
        selector.singleMode = true;
        selector.maxWidth = 96;
        selector.maxHeight = 8192;
        selector.chooseMode = 1;
        selector.maxSelectNum = 1;
        selector.minSelectNum = 0;
        selector.enablePreview = true;
        selector.uiStyle = uiStyle;
        selector.compressOptions = compressOptions;
        selector.loaderConfig = imageLoader;
        return selector;
    }

    public static void deleteLogo(Acc accountInfo, AppInfoItem logo) {
        File logoFile = StorageUtils.getLogoFile(accountInfo, logo.value);
        // A missing file is skipped silently, except in debug mode where it is reported; the
        // result of delete is not checked.
        if (!logoFile.exists()) {
            if (!CommonUtils.debugMode) {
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
    public static File getMediaFile(Context context, MediaItem logo) {
        // Size is read only when a dimension is 0 and is written back into logo; a mime type that
        // is neither image nor video leaves both at 0.
        if (logo.width == 0 || logo.height == 0) {
            MediaSize size;
            if (StorageUtils.isImageMime(logo.mimeType)) {
                size = StorageUtils.readImageSize(context, logo.path);
                logo.width = size.width;
                logo.height = size.height;
            }
            else if (StorageUtils.isVideoMime(logo.mimeType)) {
                size = StorageUtils.readVideoMetadata(context, logo.path);
                logo.width = size.width;
                logo.height = size.height;
            }
        }
        String path = logo.getRealPath();
        File file = new File(path);
        return file;
    }

    public static ArrayList listLogos(Acc accountInfo) {
        File userDir = StorageUtils.getUserDir(accountInfo);
        File file = new File(userDir, "logos");
        // Returns null, not an empty list, when the logos directory does not exist.
        if (!file.exists()) {
            return null;
        }
        // List order follows listFiles, which the platform does not sort.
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

    public static File saveLogo(Acc accountInfo, String logoName, File source) {
        // Any Throwable, including the DbException thrown just after valueOf, is caught here, so
        // this block never stops the save.
        if (CommonUtils.debugMode) {
            try {
                LogoRes.valueOf(logoName);
                throw new DbException(-1, "logo已经存在!");
            } catch (Throwable e) {
            }
        }
        File logoFile = StorageUtils.getLogoFile(accountInfo, logoName);
        // The old file is removed first so the copy fully replaces it.
        FileUtils.delete(logoFile);
        FileUtils.copy(logoFile, source, false);
        // Same account and name as logoFile, so this names the same file.
        return StorageUtils.getLogoFile(accountInfo, logoName);
    }


}
