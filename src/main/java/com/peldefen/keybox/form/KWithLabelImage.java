/*
 * Labeled row showing images through the imgLine view of FormImagesBinding, with the same editable
 * and read-only modes as the file row. setData turns each File into an ImageUri (MIME type guessed
 * from the name, absolute path, file Uri) for display and, when editable, keeps the file Uris
 * sorted in sortedUris. A click in editable mode launches ImagesEditActivity with the shown images
 * and passes the result to an ActionHandler; activityResult must be set first.
 */
package com.peldefen.keybox.form;

import io.reactivex.internal.functions.Functions;
import me.jzn.framework.utils.RxUtil;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;


import com.peldefen.keybox.R;
import com.peldefen.keybox.form.activity.ImagesEditActivity;
import com.peldefen.keybox.form.base.BaseWithLabel;
import com.peldefen.keybox.form.databinding.FormImagesBinding;

import app.data.DataSink;

import app.keybox.ActionHandler;

import imggrid.drag.ImageUri;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


import me.jzn.frwext.rx.RxActivityResult;


import app.ui.actions.StyleableAttrs;

import app.util.AppUtils;
import util.CommonUtils;
import me.jzn.framework.utils.TmpDebugUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 编辑模式 VS 非编辑模式
 */
public class KWithLabelImage extends BaseWithLabel implements View.OnClickListener, DataSink {
    public final FormImagesBinding binding;
    public RxActivityResult activityResult;
    /**
     * Holds file Uris, not ImageUri objects; null until setData runs in editable mode.
     */
    public ArrayList sortedUris;
    public boolean editable = false;

    public KWithLabelImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AppUtils.initIfEditMode(this);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = FormImagesBinding.inflate(layoutInflater, this, true);

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.textAttrs);
        // Read before setOnClickListener below, whose override drops listeners while editable is
        // false.
        editable = ta.getBoolean(0, false);
        ta.recycle();

        if(editable) {
            binding.stubArrow.inflate();
            setOnClickListener(this);
        }
    }

    /**
     * Without attributes editable stays false, so clicks are never wired here.
     */
    public KWithLabelImage(Context context) {
        super(context);
        AppUtils.initIfEditMode(this);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = FormImagesBinding.inflate(layoutInflater, this, true);
    }

    @Override
    public final void onClick(View view) {
        if(activityResult == null) {
            TmpDebugUtil.debug("WithLabelImage编辑状态必须设置RxActivityResult");
            return;
        }
        // The current ImageUri objects are copied to an array as input for the editor activity.
        ImageUri[] input = binding.imgLine.getData().toArray(new ImageUri[0]);
        activityResult.launch(input, new ImagesEditActivity.ActivityResult())
                .subscribe(new ActionHandler(11, KWithLabelImage.this),
                        RxUtil.DEF_ERROR_CONSUMER, Functions.EMPTY_ACTION);
    }

    /**
     * File转换成ImageUri
     */
    public void setData(List<File> datas) {
        if(datas == null)
            datas = Collections.emptyList();

        // Sized to the file count since each File yields exactly one ImageUri.
        ArrayList<ImageUri> imageData = new ArrayList<>(datas.size());
        for(File file : datas) {
            ImageUri imageUri = new ImageUri();
            // The guess uses only the file name through the JDK file-name map; when no mapping
            // exists it returns null and mimeType is left unassigned.
            String mimeType = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
            if(mimeType != null)
                imageUri.mimeType = mimeType;
            imageUri.path = file.getAbsolutePath();
            imageUri.uri = Uri.fromFile(file);
            imageData.add(imageUri);
        }
        binding.imgLine.setData(imageData);

        if(editable) {
            ArrayList<Uri> fileArrayList = new ArrayList(datas.size());
            for(File file : datas) {
                fileArrayList.add(Uri.fromFile(file));
            }
            sortedUris = fileArrayList;
            Collections.sort(sortedUris);
        }
    }

    /**
     * Ignored while not editable; otherwise wired to the blank padding and to the arrow that
     * exists only after the stub was inflated.
     */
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
