/*
 * Shows images as a horizontal strip backed by the LocalMedia list of an ImageLineAdapter. Callers
 * see ImageUri values, which are converted to and from LocalMedia on each get and set.
 */
package com.peldefen.keybox.manager.img;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;

import app.util.AppUtils;

import imggrid.drag.ImageLineAdapter;
import imggrid.drag.ImageUri;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ImgLine extends RecyclerView {
    public ImgLine(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ImgLine(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImgLine(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        AppUtils.initIfEditMode(this);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(new ImageLineAdapter());
    }

    /**
     * Builds a fresh ImageUri list in the adapter's order and returns null if the adapter list is
     * null. Edits to the result do not reach the strip.
     */
    public List<ImageUri> getData() {
        ArrayList<LocalMedia> data =
                ((ImageLineAdapter) getAdapter()).items;
        if (data == null)
            return null;
        List<ImageUri> urls = new ArrayList<>(data.size());
        for (LocalMedia im : data) {
            ImageUri oo = new ImageUri(im);
            urls.add(oo);
        }
        return urls;
    }

    /**
     * Clears the adapter list first, so null leaves the strip empty. Otherwise, each ImageUri is
     * turned into a LocalMedia using this view's context, in order, before the redraw.
     */
    public void setData(@Nullable List<ImageUri> images) {
        ImageLineAdapter adt = (ImageLineAdapter) getAdapter();
        ArrayList<LocalMedia> imgs = adt.items;
        imgs.clear();

        if (isInEditMode()) {
            // Adding this empty list leaves the strip empty in the layout editor, and no redraw is
            // requested.
            final List<LocalMedia> items = new ArrayList<>(8);
            imgs.addAll(items);
            return;
        }
        if (images != null) {
            Context ctx = getContext();
            for (ImageUri url : images) {
                LocalMedia it = url.toMediaItem(ctx);
                imgs.add(it);
            }
        }
        adt.notifyDataSetChanged();
    }
}
