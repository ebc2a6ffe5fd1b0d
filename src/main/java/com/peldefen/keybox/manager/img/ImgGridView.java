/*
 * Shows selected media as a four-column grid backed by a GridImageAdapter. When built from XML, it
 * turns many styled attributes into fields, a SelectorConfig, a PictureSelectorStyle from
 * PreviewLauncherFactory, and a CompressOptions. With launcherMode 3 and a ComponentActivity
 * context, it registers a StartActivityForResult launcher whose results pass through a
 * CallbackDispatcher wrapping resultCallback. getData exposes the adapter's selected list.
 */
package com.peldefen.keybox.manager.img;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;


import app.dispatch.CallbackDispatcher;

import common.DateFormats;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.style.PictureSelectorStyle;

import com.luck.picture.lib.entity.LocalMedia;

import app.picker.config.CompressOptions;
import app.picker.config.SelectorConfig;

import app.picutil.PreviewLauncherFactory;

import util.CommonUtils;

import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.manager.img.inner.imggrid.FullyGridLayoutManager;
import com.peldefen.keybox.manager.img.inner.imggrid.GridImageAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import imggrid.drag.StyleableIds;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImgGridView extends RecyclerView {
    public static final Logger LOG = LoggerFactory.getLogger(ImgGridView.class);

    /**
     * Ignores null or anything that is not an existing directory, keeping the previous value.
     */
    public void setInitDir(File initDir) {
        if (initDir != null && initDir.isDirectory())
            this.initDir = initDir;
    }

    /**
     * Null until setInitDir accepts a directory.
     */
    public File initDir;

    public ImgGridView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public ImgGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImgGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * content路径原样返回，文件路径前加上文件大小，文件不存在时加上"NOT Exist:"
     */
    public static String describeFile(String path) {
        if (path != null && path.length() != 0) {
            if (path.startsWith("content"))
                return path;
            File file = new File(path);
            if (!file.exists())
                return "NOT Exist:".concat(path);
            long length = file.length();
            BigDecimal sizeUnit = DateFormats.SIZE_UNIT;
            return new DecimalFormat("#,###").format(length) + "B:" + path;
        }
        return null;
    }

    @Deprecated
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final ImageEngine getImageEngine() {
        return AppGlobals.getImageEngine();
    }

    public GridImageAdapter adapter;
    /**
     * Pushed into the adapter both before and after the XML read, so the adapter has a value even
     * without attributes.
     */
    public int maxSelectNum = 9;
    public int minSelectNum = 1;
    /**
     * 3是通过ActivityResultLauncher打开文件
     */
    public int launcherMode = 3;
    public boolean showPreview = true;
    public boolean showVideo = true;
    public boolean gridEnabled = false;
    public int mode = 0;
    public boolean enableCrop = false;
    public ActivityResultLauncher launcher;
    /**
     * Field initializers run before init, so this dispatcher already exists when setupLauncher
     * wraps it.
     */
    public final CallbackDispatcher resultCallback = new CallbackDispatcher(5, this);
    public boolean enableGif = true;
    public boolean enableWebp = true;
    /**
     * previewEnabled and showCamera are read from XML only when useCompress is on; otherwise they
     * stay false.
     */
    public boolean previewEnabled;
    public boolean showCamera;
    public boolean enableAnimation = false;
    public boolean useCompress = false;
    /**
     * pickerConfig, imageEngine and compressConfig are only set when attributes are present, so
     * they stay null for a view built in code.
     */
    public SelectorConfig pickerConfig;
    public PictureSelectorStyle imageEngine;
    public CompressOptions compressConfig;
    public boolean autoPlay = true;
    public boolean freeStyle = false;
    public boolean hideBottom = false;

    public final void init(Context context, @Nullable AttributeSet attrs) {
        setLayoutManager(new FullyGridLayoutManager(context));
        //去除动画
        final RecyclerView.ItemAnimator itemAnimator = getItemAnimator();
        SimpleItemAnimator animator = (SimpleItemAnimator) itemAnimator;
        if (itemAnimator != null) {
            animator.setSupportsChangeAnimations(false);
        }

        int spacing = CommonUtils.dpToPx(context, 8.0f);
        addItemDecoration(new GridSpacingItemDecoration(4, spacing, false));

        final Context ctx = getContext();
        List<LocalMedia> data = Collections.emptyList();

        adapter = new GridImageAdapter(ctx);
        adapter.maxSelectNum = maxSelectNum;
        adapter.imgGridView = this;
        setAdapter(adapter);

        if (attrs != null) {
            // Stylable values.
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.attrIds);
            // An absent attribute falls back to mode 3, not to the current field value.
            launcherMode = a.getInt(20, 3);
            showPreview = a.getBoolean(48, showPreview);
            showVideo = a.getBoolean(13, showVideo);
            gridEnabled = a.getBoolean(47, gridEnabled);
            mode = a.getInt(1, mode);
            enableCrop = a.getBoolean(27, enableCrop);
            maxSelectNum = a.getInt(15, maxSelectNum);
            adapter.maxSelectNum = maxSelectNum;
            minSelectNum = a.getInt(16, minSelectNum);
            enableGif = a.getBoolean(30, enableGif);
            enableWebp = a.getBoolean(31, enableWebp);
            a.getBoolean(9, true);
            a.getBoolean(4, true);
            enableAnimation = a.getBoolean(44, enableAnimation);
            useCompress = a.getBoolean(32, useCompress);
            autoPlay = a.getBoolean(34, autoPlay);
            freeStyle = a.getBoolean(42, freeStyle);
            hideBottom = a.getBoolean(29, hideBottom);

            // Each flag falls back to SelectorConfig's own default, except displayCamera, which
            // falls back to false.
            SelectorConfig config = new SelectorConfig();
            config.directReturnSingle = a.getBoolean(23, config.directReturnSingle);
            config.displayCamera = a.getBoolean(28, false);
            config.bottomBarVisible = a.getBoolean(24, config.bottomBarVisible);
            config.doneButtonVisible = a.getBoolean(26, config.doneButtonVisible);
            config.allowRotate = a.getBoolean(46, config.allowRotate);
            config.showNumber = a.getBoolean(22, config.showNumber);
            config.originalControl = a.getBoolean(41, config.originalControl);
            config.compressAllowed = a.getBoolean(39, config.compressAllowed);
            config.previewAudio = a.getBoolean(18, config.previewAudio);
            config.enableEdit = a.getBoolean(43, config.enableEdit);
            config.sortNewestFirst = a.getBoolean(38, config.sortNewestFirst);
            config.dualVideo = a.getBoolean(36, config.dualVideo);
            config.lockOrientation = a.getBoolean(37, config.lockOrientation);
            config.loadingEnabled = a.getBoolean(35, config.loadingEnabled);
            config.fastSlideSelect = a.getBoolean(33, config.fastSlideSelect);
            config.showGif = a.getBoolean(40, config.showGif);
            config.customAnimations = a.getBoolean(21, config.customAnimations);
            config.videoQuality = a.getInt(19, config.videoQuality);
            pickerConfig = config;
            int visible = a.getInt(17, 1);
            // The last argument is the inverse of bottomBarVisible from the config just built.
            imageEngine = PreviewLauncherFactory.create(context, visible, !pickerConfig.bottomBarVisible);

            {
                CompressOptions conf = new CompressOptions();
                String format = a.getString(5);
                if (format != null)
                    conf.compressFormat = Bitmap.CompressFormat.valueOf(format);
                conf.hideBottomControls = a.getBoolean(8, true);
                conf.showCropFrame = a.getBoolean(6, true);
                conf.freeStyleCrop = a.getBoolean(3, true);
                conf.showCropGrid = a.getBoolean(7, true);
                conf.circleDimmedLayer = a.getBoolean(2, false);
                // Null when the attribute is absent.
                conf.cropRatio = a.getString(10);
                conf.enableSkipCrop = a.getBoolean(9, true);
                conf.forbidCropGifWebp = a.getBoolean(4, true);
                compressConfig = conf;
            }

            if (useCompress) {
                showCamera = a.getBoolean(11, showCamera);
                previewEnabled = a.getBoolean(12, previewEnabled);
            }
            // The TypedArray must not be read after recycle, so every attribute read happens above
            // this line.
            a.recycle();
        }

        // As in the file grid, registration must happen before the activity is started, which ties
        // this view to inflation during activity creation.
        if (launcherMode == 3 && context instanceof ComponentActivity) {
            ComponentActivity act = (ComponentActivity) context;
            setupLauncher(act);
        }
    }

    /**
     * Returns the adapter's live list, not a copy.
     */
    public List<LocalMedia> getData() {
        return adapter.selectedList;
    }

    /**
     * Stores the launcher for later use; each result is routed through a new CallbackDispatcher
     * around resultCallback.
     */
    public void setupLauncher(ComponentActivity act) {
        Logger log = PreviewLauncherFactory.LOG;
        // 注册回调结果监听
        launcher = act.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (androidx.activity.result.ActivityResultCallback) new CallbackDispatcher(23, resultCallback));
    }
}
