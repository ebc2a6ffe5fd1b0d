/*
 * Labeled row listing files through the fileLine view of FormFilesBinding. When the layout marks
 * it editable, an arrow stub is inflated and a click launches FilesEditActivity with the current
 * files, handing the result to a CallbackDispatcher. setData fills the list and, when editable,
 * also keeps a sorted copy in sortedFiles. activityResult must be assigned before a click for
 * editing to start.
 */
package com.peldefen.keybox.form;

import io.reactivex.internal.functions.Functions;
import me.jzn.framework.utils.RxUtil;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;


import app.dispatch.CallbackDispatcher;

import com.peldefen.keybox.R;
import com.peldefen.keybox.form.activity.FilesEditActivity;
import com.peldefen.keybox.form.base.BaseWithLabel;
import com.peldefen.keybox.form.databinding.FormFilesBinding;

import app.data.DataSink;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


import me.jzn.frwext.rx.RxActivityResult;


import app.ui.actions.StyleableAttrs;

import app.util.AppUtils;
import util.CommonUtils;
import me.jzn.framework.utils.TmpDebugUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class KWithLabelFile extends BaseWithLabel implements View.OnClickListener, DataSink {
    public final FormFilesBinding binding;
    public RxActivityResult activityResult;
    /**
     * Maintained only while editable; stays null otherwise.
     */
    public ArrayList sortedFiles;
    public boolean editable = false;

    public KWithLabelFile(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AppUtils.initIfEditMode(this);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = FormFilesBinding.inflate(layoutInflater, this, true);

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.textAttrs);
        // Must be set before setOnClickListener runs below, because that override ignores
        // listeners while editable is false.
        editable = ta.getBoolean(0, false);
        ta.recycle();

        if(editable) {
            // Inflating the stub creates the R.id.arrow view that setOnClickListener looks up.
            binding.stubArrow.inflate();
            setOnClickListener(this);
        }
    }

    /**
     * editable stays false here, so this instance never accepts click listeners.
     */
    public KWithLabelFile(Context context) {
        super(context);
        AppUtils.initIfEditMode(this);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = FormFilesBinding.inflate(layoutInflater, this, true);
    }

    @Override
    public final void onClick(View view) {
        if(activityResult == null) {
            TmpDebugUtil.debug("WithLabelFile编辑状态必须设置RxActivityResult");
            return;
        }
        // The list is copied into an array so the launched activity gets the files as shown at
        // click time.
        File[] input = binding.fileLine.getData().toArray(new File[0]);
        activityResult.launch(input, new FilesEditActivity.ActivityResult())
                .subscribe(new CallbackDispatcher(11, KWithLabelFile.this),
                        RxUtil.DEF_ERROR_CONSUMER, Functions.EMPTY_ACTION);
    }

    public void setData(List<File> datas) {
        // null is treated as an empty list, so the view and sortedFiles are cleared rather than
        // left stale.
        if(datas == null)
            datas = Collections.emptyList();
        binding.fileLine.setData(datas);
        if(editable) {
            sortedFiles = new ArrayList(datas);
            // Files compare by path name lexicographically, so /a/z sorts before /b/x.
            Collections.sort(sortedFiles);
        }
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        if(!editable) {
            TmpDebugUtil.debug("非编辑状态,不可点击");
            return;
        }
        View padding = binding.blankPadding;
        View arrow = binding.rootView.findViewById(R.id.arrow);
        CommonUtils.setClickListenerWithLabel(this, padding, l);
        CommonUtils.setClickListenerWithLabel(this, arrow, l);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setData(Object data) {
        setData((List<File>) data);
    }
}
