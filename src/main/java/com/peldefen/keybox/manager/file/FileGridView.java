/*
 * Shows picked files as a grid backed by a GridFileAdapter, with four spaced columns and change
 * animations turned off. init reads XML attributes for the pick mode, multi-select and maximum
 * count. It then hands the maximum and this view, as listener, to the adapter. In mode 3 with a
 * ComponentActivity context, it registers an OpenMultipleDocuments launcher whose results go to a
 * FileResultCallback built with resultCallback. FilePickClickListener later reads mode and
 * launcher from this view when the add tile is tapped.
 */
package com.peldefen.keybox.manager.file;

import filepick.FileResultCallback;
import filepick.FileSelectListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.keybox.ActionHandler;

import util.CommonUtils;

import com.peldefen.keybox.manager.img.inner.imggrid.FullyGridLayoutManager;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import imggrid.drag.StyleableIds;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileGridView extends RecyclerView implements FileSelectListener {
    public static final Logger LOG = LoggerFactory.getLogger(FileGridView.class);

    public FileGridView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public FileGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FileGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Created in init, so it is non-null once any constructor has returned.
     */
    public GridFileAdapter adapter;
    /**
     * Defaults that XML attributes override in init.
     */
    public int maxSelectNum = 5;
    public boolean multiSelect = false;
    //3是通过ActivityResultLauncher打开文件
    //1是使用Intent.ACTION_OPEN_DOCUMENT
    public int mode = 3;

    /**
     * Runs from each constructor after the field initializers, so resultCallback already exists
     * when setupLauncher is reached.
     */
    public final void init(Context context, AttributeSet attrs) {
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
        List<File> data = Collections.emptyList();
        adapter = new GridFileAdapter(ctx);
        setAdapter(adapter);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.attrIds);

            // Absent attributes fall back to mode 3 and to the field defaults for the other
            // values.
            mode = a.getInt(20, 3);
            multiSelect = a.getBoolean(27, multiSelect);
            maxSelectNum = a.getInt(15, maxSelectNum);
            a.recycle();
        }
        // Copied once after the XML reads, so a later change to maxSelectNum does not reach the
        // adapter.
        adapter.maxCount = maxSelectNum;
        adapter.listener = this;

        // AndroidX requires registerForActivityResult to be called before the activity is started,
        // so this view must be inflated while the activity is still being created.
        if (mode == 3 && context instanceof ComponentActivity) {
            ComponentActivity act = (ComponentActivity) context;
            setupLauncher(act);
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so edits change the grid's backing data.
     */
    public List<File> getData() {
        return adapter.items;
    }

    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    public void setListener(FileSelectListener l) {
        adapter.listener = l;
    }

    /**
     * Stays null unless setupLauncher ran; the mode 3 pick path launches through it.
     */
    public ActivityResultLauncher launcher;

    public void setupLauncher(ComponentActivity act) {
        int max = maxSelectNum;
        Logger log = LOG;
        launcher = act.registerForActivityResult(new ActivityResultContracts.OpenMultipleDocuments(),
                new FileResultCallback(act, max, resultCallback, 0));
    }

    public final ActionHandler resultCallback = new ActionHandler(2, this);
}
