/*
 * Turns the fields set on one instance into a configured picker launcher and starts it. launch
 * copies compressOptions into a Bundle of crop extras. It then returns one of three launchers: a
 * SoundLauncher when crop is off, a CropLauncher in single-crop mode, or a SimpleLauncher carrying
 * the full selector config, engines and directories. launchForResult and launchWithCallback both
 * call launch, dispatch on the returned type and open the picker activity. The first delivers the
 * result through an ActivityResultLauncher, the second through a ResultCallback wrapped as the
 * result listener. Each call rebuilds the launcher from the fields, so they must be set
 * beforehand; only selectorConfig is created on first use and then kept.
 */
package app.picker.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import app.crop.CropOptions;
import app.keybox.ActionHandler;
import app.keybox.gallery.MediaUtils;
import gallery.CameraOptions;
import app.keybox.gallery.SelectedMedia;
import app.log.ErrorReporter;
import app.picker.callback.ActionCallback;
import app.picker.defaults.PickerDefaults;
import app.picker.host.ActivityHost;
import app.picker.launch.CropLauncher;
import app.picker.launch.SimpleLauncher;
import app.picker.launch.SoundLauncher;
import app.picutil.PicDirs;
import app.picutil.PreviewLauncherFactory;
import app.db.convert.AppUtils;
import app.task2.MultiTask;

import com.peldefen.keybox.R;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.slf4j.Logger;

public final class PictureSelector {

    /**
     * Appended to the skip-crop list of both the crop and the simple launcher, so GIF and WebP
     * images bypass cropping on those two paths; the sound launcher never receives them.
     */
    public static final String[] NON_CROP_MIME_TYPES = new String[]{"image/gif", "image/webp"};

    /**
     * Read only on the simple path, where it is created if still null and then kept in this field,
     * so flags set on it before a launch are honoured.
     */
    public SelectorConfig selectorConfig;
    /**
     * Selector style for the simple path; a null value leaves the launcher's own style, and a
     * PickerDefaults.themeMode of 1 replaces whatever was applied with a fresh default style.
     */
    public PictureSelectorStyle multiRole;

    /**
     * Upper bound on the simple path; single mode overrides it, so the default 9 becomes 1.
     */
    public int maxSelectNum = 9;
    /**
     * Lower bound on the simple path, forced to 0 when the config's chooseMode is 2.
     */
    public int minSelectNum = 1;

    /**
     * Selects the CropLauncher over the SimpleLauncher, and only while enableCrop is also true.
     */
    public boolean singleCropMode = false;
    /**
     * When false, launch skips both crop branches and builds a SoundLauncher, whatever
     * singleCropMode says.
     */
    public boolean enableCrop = true;
    public boolean enablePreview = true;
    /**
     * Passed to each launcher's constructor; on the simple path a value of 3 sends camera and
     * audio output to the Sound directory instead of Camera.
     */
    public int chooseMode = 0;
    /**
     * Becomes selectionMode 1 when true and 2 when false on the crop and simple paths.
     */
    public boolean isSingleMode = false;
    /**
     * Its absolute path becomes the config's sandbox directory; null leaves that directory null.
     */
    public File outputCameraFile;
    /**
     * Both bounds default to -1 and go unchanged to PreviewLauncherFactory.configure on every
     * path.
     */
    public int maxWidth = -1;
    public int maxHeight = -1;

    /**
     * When non-null, its media and listener fields become the select and item-select animation
     * listeners on the simple and sound paths, unless custom animations replace them.
     */
    public SelectedMedia imageEngine;

    /**
     * Must be set before launch, which dereferences it and its compressFormat before anything
     * else.
     */
    public CompressOptions compressOptions;

    /** Camera settings of the add tile; launch takes its camera directory from PicDirs. */
    public CameraOptions cameraOptions;
    public CompressFileEngine compressEngine;
    public UriToFileTransformEngine sandboxFileEngine;

    public final ActionCallback actionCallback;
    public final MediaUtils mediaUtils;

    public PictureSelector() {
        Bitmap.CompressFormat defaultFormat = PickerDefaults.compressFormat;
        actionCallback = new ActionCallback(13);
        mediaUtils = new MediaUtils(13);
    }

    /**
     * Builds and configures a launcher without opening anything. The context must be an Activity,
     * since every branch casts it for the ActivityHost. The result is typed as Object so that both
     * launch methods can dispatch with instanceof.
     */
    public final Object launch(Context context) {

        CompressOptions compressOptions = this.compressOptions;
        Logger logger = PreviewLauncherFactory.LOG;
        String compressionFormatName = compressOptions.compressFormat.name();
        boolean hideBottomControls = compressOptions.hideBottomControls;
        boolean freeStyleCrop = compressOptions.freeStyleCrop;
        boolean showCropFrame = compressOptions.showCropFrame;
        boolean showCropGrid = compressOptions.showCropGrid;
        boolean circleDimmedLayer = compressOptions.circleDimmedLayer;
        String cropRatio = compressOptions.cropRatio;
        boolean enableSkipCrop = compressOptions.enableSkipCrop;
        boolean forbidCropGifWebp = compressOptions.forbidCropGifWebp;

        // The extras bundle filled below goes to every launcher through
        // PreviewLauncherFactory.configure; on the simple path the same CropOptions also feeds the
        // crop engine.
        CropOptions ucropOptions = new CropOptions();
        ucropOptions.extras = new Bundle();

        Bundle options = ucropOptions.extras;
        options.putBoolean("com.yalantis.ucrop.HideBottomControls", hideBottomControls);
        options.putBoolean("com.yalantis.ucrop.FreeStyleCrop", freeStyleCrop);
        options.putBoolean("com.yalantis.ucrop.ShowCropFrame", showCropFrame);
        options.putBoolean("com.yalantis.ucrop.ShowCropGrid", showCropGrid);
        options.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", circleDimmedLayer);

        // The name is parsed back into the enum; when that throws or no name exists, the JPEG name
        // is stored, so the format key is written with a valid enum name on every path.
        if (compressionFormatName != null) {
            try {
                options.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.valueOf(compressionFormatName).name());
            } catch (Throwable e) {
                options.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name());
            }
        } else {
            options.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name());
        }

        // The default ratio is -1, -1. A circle layer forces 1:1 and wins over cropRatio.
        // Otherwise "16:9" parses to 16 and 9, while "16" (no second part) or "a:b" throws and
        // falls back to -1, -1.
        float[] ratio = new float[]{-1, -1};
        if (circleDimmedLayer) {
            ratio = new float[]{1, 1};
        } else if (cropRatio != null) {
            try {
                String[] s = cropRatio.split(":");
                ratio = new float[]{Float.parseFloat(s[0]), Float.parseFloat(s[1])};
            } catch (Throwable e) {
                ratio = new float[]{-1, -1};
            }
        }

        float aspectRatioX = ratio[0];
        float aspectRatioY = ratio[1];

        options.putFloat("com.yalantis.ucrop.AspectRatioX", aspectRatioX);
        options.putFloat("com.yalantis.ucrop.AspectRatioY", aspectRatioY);

        options.putBoolean("com.yalantis.ucrop.DragSmoothToCenter", false);

        // Skip-crop MIME types come from PreviewLauncherFactory and are written only when
        // enableSkipCrop is set and that list is non-empty; otherwise the key is absent from the
        // bundle.
        String[] skipCropMimeType = enableSkipCrop ? PreviewLauncherFactory.skipCropMimeTypes : null;
        if (skipCropMimeType != null && skipCropMimeType.length > 0) {
            options.putStringArrayList("com.yalantis.ucrop.SkipCropMimeType", new ArrayList<>(Arrays.asList(skipCropMimeType)));
        }
        options.putBoolean("com.yalantis.ucrop.ForbidCropGifWebp", forbidCropGifWebp);
        // Written true regardless of any option, unlike ForbidCropGifWebp, which follows
        // compressOptions.
        options.putBoolean("com.yalantis.ucrop.ForbidSkipCrop", true);

        float maxScaleMultiplier = 100;
        options.putFloat("com.yalantis.ucrop.MaxScaleMultiplier", maxScaleMultiplier);

        // Status bar and toolbar share the grey resource and the toolbar widgets use white, all
        // resolved against the passed context.
        options.putInt("com.yalantis.ucrop.StatusBarColor", ContextCompat.getColor(context, R.color.ps_color_grey));
        options.putInt("com.yalantis.ucrop.ToolbarColor", ContextCompat.getColor(context, R.color.ps_color_grey));
        options.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", ContextCompat.getColor(context, R.color.ps_color_white));

        if (enableCrop) {
            if (singleCropMode) {
                // Single-crop path: only the selection mode, the skip-crop list and the shared
                // configure call are applied; no engines, directories or selection counts are set
                // here.
                CropLauncher ppp = new CropLauncher(new ActivityHost((Activity) context), chooseMode);
                // 1: single selection, 2: multiple selection
                ppp.config.selectionMode = isSingleMode ? 1 : 2;
                Bitmap.CompressFormat defaultFormat = PickerDefaults.compressFormat;
                ppp.config.skipCropList.addAll(Arrays.asList(NON_CROP_MIME_TYPES));//不剪裁的类型
                PreviewLauncherFactory.configure(ppp, options, maxWidth, maxHeight);
                return ppp;
            } else {
                // Simple path: the fully configured selector, with its own crop engine, output
                // directories, selection bounds and display flags.
                SimpleLauncher ppp = new SimpleLauncher(new ActivityHost((Activity) context), chooseMode);
                PictureSelectorStyle multiRole = this.multiRole;
                com.luck.picture.lib.config.SelectorConfig mConfig = ppp.config;
                if (multiRole != null) {
                    mConfig.selectorStyle = multiRole;
                }
                mConfig.selectionMode = isSingleMode ? 1 : 2;
                // Interim cap; it is overwritten further down from the maxSelectNum field using
                // the same single-mode rule.
                mConfig.maxSelectNum = mConfig.selectionMode == 1 ? 1 : mConfig.maxSelectNum;
                Bitmap.CompressFormat defaultFormat = PickerDefaults.compressFormat;
                mConfig.skipCropList.addAll(Arrays.asList(NON_CROP_MIME_TYPES));//不剪裁的类型

                PreviewLauncherFactory.configure(ppp, options, maxWidth, maxHeight);


                String cameraAndroidQPath;
                // The field chooseMode 3 picks the Sound directory, and any other value picks
                // Camera; each path ends with a separator.
                if (chooseMode == 3) {

                    cameraAndroidQPath = PicDirs.getDir("Sound").getAbsolutePath() + File.separator;
                } else {
                    cameraAndroidQPath = PicDirs.getDir("Camera").getAbsolutePath() + File.separator;
                }

                String defaultPath = PicDirs.getDir("Media").getAbsolutePath() + File.separator;

                // Crop output goes under the Media directory, through a MultiTask built around the
                // same CropOptions whose extras were filled above.
                MultiTask cropEngine = new MultiTask(13, defaultPath, ucropOptions);

                // Created once and stored, so later launches reuse the same instance and every
                // flag set on it.
                if (selectorConfig == null) {
                    selectorConfig = new SelectorConfig();
                }
                ActionCallback selectAnimation = null;
                MediaUtils scaleAnimation = null;
                // The custom listeners are built here but assigned only after the image-engine
                // listeners, so they win when customAnimations is set.
                if (selectorConfig.customAnimations) {
                    selectAnimation = new ActionCallback(12);
                    scaleAnimation = new MediaUtils(11);
                }
                // If AppGlobals.getImageEngine() returns null, both launch methods report an error
                // and open nothing, unless the config's chooseMode is 3.
                mConfig.imageEngine = com.bumptech.glide.AppGlobals.getImageEngine();
                if (imageEngine != null) { mConfig.onSelectAnimListener = imageEngine.media; mConfig.onItemSelectAnimListener = imageEngine.listener; }

                int maxNum = maxSelectNum;
                // Worked case: maxSelectNum 9 with isSingleMode true gives selectionMode 1 and a
                // cap of 1; with isSingleMode false the cap stays 9.
                if (mConfig.selectionMode == 1) {
                    maxNum = 1;
                }
                mConfig.maxSelectNum = maxNum;

                int minNum = minSelectNum;
                // Reads the config's chooseMode; a value of 2 drops the minimum to 0 regardless of
                // minSelectNum.
                if (mConfig.chooseMode == 2) {
                    minNum = 0;
                }
                mConfig.minSelectNum = minNum;

                // A fresh MediaUtils(0) acts as the uri-to-file transform engine, as it also does
                // on the sound path.
                mConfig.uriToFileTransformEngine = new MediaUtils(0);
                mConfig.cropFileEngine = cropEngine;
                // Runs after the multiRole assignment, so themeMode 1 discards any custom style
                // passed in.
                if (PickerDefaults.themeMode == 1) mConfig.selectorStyle = new PictureSelectorStyle(); // the library's own style is the dark one

                mConfig.isPageStrategy = true;
                mConfig.requestedOrientation = -1;
                // Camera and audio output share the one directory chosen above.
                mConfig.outPutCameraDir = cameraAndroidQPath;
                mConfig.outPutAudioDir = cameraAndroidQPath;
                mConfig.sandboxDir = outputCameraFile == null ? null : outputCameraFile.getAbsolutePath();
                mConfig.isEnablePreviewVideo = enablePreview;
                // Replaces the listeners taken from imageEngine; when customAnimations is false
                // those stay in place and the two locals are not used.
                if (selectorConfig.customAnimations) {
                    mConfig.onItemSelectAnimListener = scaleAnimation;
                    mConfig.onSelectAnimListener = selectAnimation;
                }


                mConfig.isQuickCapture = false;
                mConfig.onCameraInterceptListener = null;
                // A sort order is written only when sortAscending is true; otherwise the config
                // keeps whatever sortOrder the launcher already had.
                boolean needOther = selectorConfig.sortAscending;
                String defaultSort = "";
                if (needOther) {
                    defaultSort = "date_modified ASC";
                }
                if (!TextUtils.isEmpty(defaultSort)) {
                    mConfig.sortOrder = defaultSort;
                }
                mConfig.isWebp = selectorConfig.showWebp;
                mConfig.isGif = selectorConfig.showGif;
                mConfig.isBmp = selectorConfig.showBmp;
                mConfig.isPreviewFullScreenMode = selectorConfig.fullScreenPreview;
                mConfig.isEnablePreviewImage = mConfig.isDirectReturnSingle ? false : selectorConfig.clickPreview;
                // Mixed video and image selection takes effect only when the config's chooseMode
                // is 0.
                mConfig.isWithVideoImage = mConfig.chooseMode == 0 && selectorConfig.mixedSelect;
                mConfig.isPreviewZoomEffect = selectorConfig.previewZoom;
                mConfig.isOriginalControl = selectorConfig.originalControl;
                // The camera tile is hidden in chooseMode 3 whatever displayCamera says.
                mConfig.isDisplayCamera = mConfig.chooseMode == 3 ? false : selectorConfig.displayCamera;
                mConfig.isDisplayTimeAxis = selectorConfig.timeAxis;
                mConfig.isFastSlidingSelect = selectorConfig.fastSlideSelect;
                mConfig.isMaxSelectEnabledMask = selectorConfig.maxSelectMask;
                mConfig.isAutoVideoPlay = selectorConfig.autoPlayVideo;
                // directReturnSingle turns click preview off in either selection mode, while
                // isDirectReturnSingle below is set only in single mode; multiple selection with
                // directReturnSingle therefore gets no click preview and no direct return.
                if (selectorConfig.directReturnSingle) {
                    mConfig.isEnablePreviewImage = false;
                }
                mConfig.isDirectReturnSingle = mConfig.selectionMode == 1 && selectorConfig.directReturnSingle;
                mConfig.isPageSyncAsCount = selectorConfig.syncAlbumCount;
                return ppp;
            }
        } else {
            // Crop off: this launcher gets only the shared configure call, the image-engine
            // listeners, a transform engine and the Sound output directory; no skip-crop list,
            // style or selection bounds are set.
            SoundLauncher ppp = new SoundLauncher(new ActivityHost((Activity) context), chooseMode);
            PreviewLauncherFactory.configure(ppp, options, maxWidth, maxHeight);
            com.luck.picture.lib.config.SelectorConfig mConfig = ppp.config;
            if (imageEngine != null) { mConfig.onSelectAnimListener = imageEngine.media; mConfig.onItemSelectAnimListener = imageEngine.listener; }
            mConfig.uriToFileTransformEngine = new MediaUtils(0);
            mConfig.requestedOrientation = -1;
            mConfig.outPutAudioDir = PicDirs.getDir("Sound").getAbsolutePath() + File.separator;
            return ppp;
        }
    }

    /**
     * Opens the launcher built by launch so that its result returns through the given
     * ActivityResultLauncher. The result list goes to prepare only on the simple and sound paths.
     * When AppUtils.isDebounced() is true nothing opens and nothing is reported. A null activity
     * or launcher is reported through ErrorReporter rather than thrown.
     */
    public final void launchForResult(Context context, ArrayList result, ActivityResultLauncher launcher) {
        Object launcher_ = launch(context);

        if (launcher_ instanceof CropLauncher) {
            CropLauncher launcher1 = (CropLauncher) launcher_;

            if (!AppUtils.isDebounced()) {
                final Activity activity = launcher1.host.getActivity();
                if (activity != null) {
                    if (launcher != null) {
                        // Result delivery is switched from the listener to the activity result
                        // before the intent goes out.
                        launcher1.config.isResultListenerBack = false;
                        launcher1.config.isActivityResultBack = true;

                        // The crop path opens the transparent activity with mode_type_source set
                        // to 1; the sound path opens the same activity without that extra.
                        Intent launchTask = new Intent(activity, PictureSelectorTransparentActivity.class);
                        launchTask.putExtra("com.luck.picture.lib.mode_type_source", 1);
                        launcher.launch(launchTask);
                        // Called right after launching, because overridePendingTransition applies
                        // to the transition that has just started.
                        activity.overridePendingTransition(R.anim.ps_anim_fade_in, 0);
                    } else {
                        ErrorReporter.report("ActivityResultLauncher cannot be null");
                    }
                } else {
                    ErrorReporter.report("Activity cannot be null");
                }
            }
        } else if (launcher_ instanceof SimpleLauncher) {
            SimpleLauncher launcher1 = (SimpleLauncher) launcher_;

            // prepare runs before the debounce check, so the list is handed over even when nothing
            // opens.
            launcher1.prepare(result);
            com.luck.picture.lib.config.SelectorConfig mConfig = launcher1.config;

            if (!AppUtils.isDebounced()) {
                final Activity activity = launcher1.host.getActivity();
                if (activity != null) {
                    if (launcher != null) {
                        mConfig.isResultListenerBack = false;
                        mConfig.isActivityResultBack = true;
                        // A missing image engine stops the launch with a report, except in
                        // chooseMode 3, which is exempt.
                        if (mConfig.imageEngine == null && mConfig.chooseMode != 3) {
                            ErrorReporter.report("imageEngine is null,Please implement ImageEngine");
                            return;
                        }
                        Intent launchTask = new Intent(activity, PictureSelectorSupporterActivity.class);
                        launcher.launch(launchTask);
                        // The enter animation comes from the config's selector style, so that
                        // style must be non-null here.
                        activity.overridePendingTransition(mConfig.selectorStyle.getWindowAnimationStyle().activityEnterAnimation, R.anim.ps_anim_fade_in);
                    } else {
                        ErrorReporter.report("ActivityResultLauncher cannot be null");
                    }
                } else {
                    ErrorReporter.report("Activity cannot be null");
                }
            }
        } else if (launcher_ instanceof SoundLauncher) {
            SoundLauncher launcher1 = (SoundLauncher) launcher_;
            launcher1.prepare(result);

            if (!AppUtils.isDebounced()) {
                final Activity activity = launcher1.host.getActivity();
                if (activity != null) {
                    if (launcher != null) {
                        launcher1.config.isResultListenerBack = false;
                        launcher1.config.isActivityResultBack = true;

                        Intent launchTask = new Intent(activity, PictureSelectorTransparentActivity.class);
                        launcher.launch(launchTask);
                        activity.overridePendingTransition(R.anim.ps_anim_fade_in, 0);
                    } else {
                        ErrorReporter.report("ActivityResultLauncher cannot be null");
                    }
                } else {
                    ErrorReporter.report("Activity cannot be null");
                }
            }

        }
    }

    /**
     * Opens the selector and delivers the selection to the callback.
     */
    public final void launchWithCallback(Context context, ArrayList result, ResultCallback resultCallback) {
        // Same dispatch as launchForResult, but the result goes to resultCallback through the
        // config's result listener, and the activity opens with startActivity, so no
        // ActivityResultLauncher is involved and none is checked.
        Object launcher_ = launch(context);

        if (launcher_ instanceof CropLauncher) {
            CropLauncher launcher1 = (CropLauncher) launcher_;

            Logger logger = PreviewLauncherFactory.LOG;
            // A new ActionHandler(28) is created on each call and carries the callback as its
            // target; the config keeps it as onResultCallListener.
            ActionHandler rCallback = new ActionHandler(28);
            rCallback.target = resultCallback;

            if (!AppUtils.isDebounced()) {
                final Activity activity = launcher1.host.getActivity();
                if (activity != null) {
                    // Listener delivery on and activity-result delivery off, the reverse of
                    // launchForResult.
                    launcher1.config.isResultListenerBack = true;
                    launcher1.config.isActivityResultBack = false;
                    launcher1.config.onResultCallListener = rCallback;

                    Intent launchTask = new Intent(activity, PictureSelectorTransparentActivity.class);
                    launchTask.putExtra("com.luck.picture.lib.mode_type_source", 1);
                    activity.startActivity(launchTask);
                    activity.overridePendingTransition(R.anim.ps_anim_fade_in, 0);
                } else {
                    ErrorReporter.report("Activity cannot be null");
                }
            }
        } else if (launcher_ instanceof SimpleLauncher) {
            SimpleLauncher launcher1 = (SimpleLauncher) launcher_;

            // As in launchForResult, prepare runs before the debounce check.
            launcher1.prepare(result);
            Logger logger = PreviewLauncherFactory.LOG;
            ActionHandler rCallback = new ActionHandler(28);
            rCallback.target = resultCallback;
            com.luck.picture.lib.config.SelectorConfig mConfig = launcher1.config;

            if (!AppUtils.isDebounced()) {
                final Activity activity = launcher1.host.getActivity();
                if (activity != null) {
                    mConfig.isResultListenerBack = true;
                    mConfig.isActivityResultBack = false;
                    mConfig.onResultCallListener = rCallback;

                    // The same image-engine guard as launchForResult: chooseMode 3 is exempt, and
                    // any other mode stops here with a report.
                    if (mConfig.imageEngine == null && mConfig.chooseMode != 3) {
                        ErrorReporter.report("imageEngine is null,Please implement ImageEngine");
                        return;
                    }
                    Intent launchTask = new Intent(activity, PictureSelectorSupporterActivity.class);
                    activity.startActivity(launchTask);

                    // Reads the enter animation from the config's selector style, which must be
                    // non-null.
                    activity.overridePendingTransition(mConfig.selectorStyle.getWindowAnimationStyle().activityEnterAnimation, R.anim.ps_anim_fade_in);
                } else {
                    ErrorReporter.report("Activity cannot be null");
                }
            }

        } else if (launcher_ instanceof SoundLauncher) {
            SoundLauncher launcher1 = (SoundLauncher) launcher_;
            launcher1.prepare(result);
            Logger logger = PreviewLauncherFactory.LOG;
            ActionHandler rCallback = new ActionHandler(28);
            rCallback.target = resultCallback;

            if (!AppUtils.isDebounced()) {
                final Activity activity = launcher1.host.getActivity();
                if (activity != null) {
                    launcher1.config.isResultListenerBack = true;
                    launcher1.config.isActivityResultBack = false;
                    launcher1.config.onResultCallListener = rCallback;

                    Intent launchTask = new Intent(activity, PictureSelectorTransparentActivity.class);
                    activity.startActivity(launchTask);
                    activity.overridePendingTransition(R.anim.ps_anim_fade_in, 0);
                } else {
                    ErrorReporter.report("Activity cannot be null");
                }
            }

        }
    }


}
