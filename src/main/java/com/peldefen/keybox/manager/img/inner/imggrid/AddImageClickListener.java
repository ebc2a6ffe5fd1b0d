/*
 * Handles a tap on the grid's add tile by copying the owning ImgGridView's settings into a new
 * PictureSelector and then starting the picker. Selection limits, mode, engines, compression,
 * camera output and selector config are copied across first, and the grid's launcherMode then
 * picks the route. Mode 1 asks the selector for a launcher object and starts a picker activity
 * itself, mode 2 passes a callback, mode 3 uses the grid's registered result launcher, and any
 * other value does nothing. The adapter's current selection goes to the picker in each route
 * except the crop launcher.
 */
package com.peldefen.keybox.manager.img.inner.imggrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.peldefen.keybox.R;
import com.peldefen.keybox.manager.img.ImgGridView;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;

import app.db.convert.AppUtils;
import com.luck.picture.lib.config.SelectorConfig;
import gallery.CameraOptions;
import app.log.ErrorReporter;
import com.luck.picture.lib.entity.LocalMedia;
import app.picker.config.PictureSelector;
import app.picker.host.ActivityHost;
import app.picker.launch.CropLauncher;
import app.picker.launch.SimpleLauncher;
import app.picker.launch.SoundLauncher;
import app.picutil.PicDirs;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

public final class AddImageClickListener implements View.OnClickListener {
    /**
     * Read on each click for its imgGridView; a null grid makes the click do nothing.
     */
    public final GridImageAdapter adapter;

    public AddImageClickListener(GridImageAdapter gridImageAdapter) {
        this.adapter = gridImageAdapter;
    }

    @Override
    public void onClick(View view) {
        ImgGridView imgGridView = adapter.imgGridView;
        // Without a grid there are no settings to copy, so the tap is ignored.
        if (imgGridView != null) {
            PictureSelector picker = new PictureSelector();
            picker.enableCrop = imgGridView.showPreview;
            picker.singleCropMode = imgGridView.gridEnabled;
            // Set after singleCropMode, so when gridEnabled is true the preview flag is off
            // regardless of the picker's default.
            if (imgGridView.gridEnabled) {
                picker.enablePreview = false;
            }
            picker.chooseMode = imgGridView.mode;
            picker.isSingleMode = imgGridView.enableCrop;
            picker.maxSelectNum = imgGridView.maxSelectNum;
            picker.minSelectNum = imgGridView.minSelectNum;
            boolean showCamera = imgGridView.showCamera;
            boolean previewEnabled = imgGridView.previewEnabled;
            // Camera captures go to the Camera folder from PicDirs; the trailing separator lets
            // file names be appended straight to this string.
            File file = PicDirs.getDir("Camera");
            String absolutePath = file.getAbsolutePath();
            String outputCameraDir = absolutePath + File.separator;
            CameraOptions cameraOptions = new CameraOptions();
            cameraOptions.showCamera = showCamera;
            cameraOptions.previewEnabled = previewEnabled;
            cameraOptions.outputDir = outputCameraDir;
            // The camera gets whatever compress and sandbox engines the new picker holds at this
            // point, since neither is taken from the grid.
            cameraOptions.compressEngine = picker.compressEngine;
            cameraOptions.sandboxFileEngine = picker.sandboxFileEngine;
            picker.cameraOptions = cameraOptions;
            picker.multiRole = imgGridView.imageEngine;
            picker.compressOptions = imgGridView.compressConfig;
            File initDir = imgGridView.initDir;
            // An initDir that is missing or not a directory leaves outputCameraFile at the
            // picker's own value.
            if (initDir != null && initDir.isDirectory()) {
                picker.outputCameraFile = initDir;
            }
            picker.selectorConfig = imgGridView.pickerConfig;
            // launcherMode chooses the route: 1 starts an activity here, 2 uses a callback, 3 uses
            // the grid's result launcher, and anything else returns.
            int i = imgGridView.launcherMode;
            if (i == 1) {
                Context context = imgGridView.getContext();
                ArrayList<LocalMedia> data = imgGridView.adapter.selectedList;
                // The type of the returned object decides which activity is started; a type other
                // than the three below ends the click with nothing started.
                Object launchTarget = picker.launch(context);
                if (launchTarget instanceof CropLauncher) {
                    CropLauncher cropLauncher = (CropLauncher) launchTarget;
                    // fails fast when no selector config was set
                    picker.selectorConfig.getClass();
                    ActivityHost task = cropLauncher.host;
                    // When isDebounced returns true, the tap is dropped and no activity starts.
                    if (!AppUtils.isDebounced()) {
                        Activity activity = task.getActivity();
                        Fragment fragment = null;
                        if (activity != null) {
                            SelectorConfig config = cropLauncher.config;
                            // Results come back through onActivityResult rather than a listener,
                            // which matches the startActivityForResult calls below.
                            config.isResultListenerBack = false;
                            config.isActivityResultBack = true;
                            Intent intent = new Intent(activity, PictureSelectorTransparentActivity.class);
                            // Only this crop route tags the intent with a source mode, set to 1.
                            intent.putExtra("com.luck.picture.lib.mode_type_source", 1);
                            // The fragment is preferred while its soft reference is still alive,
                            // so that its own onActivityResult receives request code 909; a
                            // reference that is absent or cleared falls back to the activity.
                            SoftReference<Fragment> fragmentRef = task.fragment;
                            if (fragmentRef != null) {
                                fragment = fragmentRef.get();
                            }
                            if (fragment != null) {
                                fragment.startActivityForResult(intent, 909);
                            } else {
                                activity.startActivityForResult(intent, 909);
                            }
                            // Fades in the new screen with no exit animation for the current one.
                            activity.overridePendingTransition(R.anim.ps_anim_fade_in, 0);
                            return;
                        } 
                        ErrorReporter.report("Activity cannot be null");
                        return;
                    } 
                } else if (launchTarget instanceof SimpleLauncher) {
                    SimpleLauncher simpleLauncher = (SimpleLauncher) launchTarget;
                    // The launcher receives the current selection before its config is read.
                    simpleLauncher.prepare(data);
                    SelectorConfig config = simpleLauncher.config;
                    ActivityHost task = simpleLauncher.host;
                    if (!AppUtils.isDebounced()) {
                        Activity activity = task.getActivity();
                        if (activity != null) {
                            config.isResultListenerBack = false;
                            config.isActivityResultBack = true;
                            // The supporter activity starts only when an image engine is
                            // configured or chooseMode is 3; otherwise the missing engine is
                            // reported and nothing starts.
                            if (config.imageEngine != null || config.chooseMode == 3) {
                                Intent intent = new Intent(activity, PictureSelectorSupporterActivity.class);
                                SoftReference<Fragment> fragmentRef = task.fragment;
                                Fragment fragment = null;
                                if (fragmentRef != null) {
                                    fragment = fragmentRef.get();
                                }
                                if (fragment != null) {
                                    // Request code 188 marks this route, unlike the 909 used by
                                    // the crop and sound routes.
                                    fragment.startActivityForResult(intent, 188);
                                } else {
                                    activity.startActivityForResult(intent, 188);
                                }
                                // The enter animation comes from the config's selector style, and
                                // the exit uses the fade-in resource.
                                activity.overridePendingTransition(config.selectorStyle.getWindowAnimationStyle().activityEnterAnimation, R.anim.ps_anim_fade_in);
                                return;
                            }
                            ErrorReporter.report("imageEngine is null,Please implement ImageEngine");
                            return;
                        } 
                        ErrorReporter.report("Activity cannot be null");
                        return;
                    } 
                } else if (launchTarget instanceof SoundLauncher) {
                    SoundLauncher soundLauncher = (SoundLauncher) launchTarget;
                    // As in the simple route, the current selection is handed over before
                    // launching.
                    soundLauncher.prepare(data);
                    picker.selectorConfig.getClass();
                    ActivityHost task = soundLauncher.host;
                    if (!AppUtils.isDebounced()) {
                        Activity activity = task.getActivity();
                        if (activity != null) {
                            SelectorConfig config = soundLauncher.config;
                            config.isResultListenerBack = false;
                            config.isActivityResultBack = true;
                            // Same transparent activity as the crop route, but without the
                            // source-mode extra.
                            Intent intent = new Intent(activity, PictureSelectorTransparentActivity.class);
                            SoftReference<Fragment> fragmentRef = task.fragment;
                            Fragment fragment = null;
                            if (fragmentRef != null) {
                                fragment = fragmentRef.get();
                            }
                            if (fragment != null) {
                                fragment.startActivityForResult(intent, 909);
                            } else {
                                activity.startActivityForResult(intent, 909);
                            }
                            activity.overridePendingTransition(R.anim.ps_anim_fade_in, 0);
                            return;
                        } 
                        ErrorReporter.report("Activity cannot be null");
                        return;
                    } 
                }
            } else if (i != 3) {
                if (i == 2) {
                    Context context = imgGridView.getContext();
                    // Mode 2 returns results through the grid's resultCallback instead of an
                    // activity result.
                    picker.launchWithCallback(context, imgGridView.adapter.selectedList, imgGridView.resultCallback);
                    return;
                }
                // Any mode other than 1, 2 or 3 starts nothing.
                return;
            } else {
                Context context = imgGridView.getContext();
                ArrayList<LocalMedia> list = imgGridView.adapter.selectedList;
                // Mode 3 hands over the grid's registered launcher, so results arrive through it.
                picker.launchForResult(context, list, imgGridView.launcher);
            }
        }
    }
}
