/*
 * Shows files as a horizontal, read-only strip through a FileLineAdapter, whose files list is the
 * only storage used. getData and setData read and replace that list.
 */
package com.peldefen.keybox.manager.file;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.crypto.key.FileLineAdapter;

import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileLine extends RecyclerView {
    public FileLine(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FileLine(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FileLine(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        AppUtils.initIfEditMode(this);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(new FileLineAdapter());
    }

    /**
     * Returns an empty immutable list when the adapter's list is null or empty; otherwise it
     * returns the adapter's live list itself.
     */
    public List<File> getData() {
        FileLineAdapter adt = (FileLineAdapter) getAdapter();
        ArrayList fs = adt.files;
        if (fs == null || fs.size() == 0)
            return Collections.emptyList();
        return fs;
    }

    /**
     * Clears the adapter list first, so null leaves the strip empty. The given items are copied
     * in, so later changes to the caller's list do not show here.
     */
    public void setData(@Nullable List<File> items) {
        FileLineAdapter adt = (FileLineAdapter) getAdapter();
        List<File> fs = adt.files;
        fs.clear();
        // In the layout editor, the list is left empty and no redraw is requested.
        if (isInEditMode())
            return;
        if (items != null)
            fs.addAll(items);
        adt.notifyDataSetChanged();
    }
}
