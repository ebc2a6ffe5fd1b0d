package com.bumptech.glide.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import viewsupport.TabViewProvider;

/**
 * The tab host a TabVp2 shows in the layout editor before a real host is attached: count tabs,
 * each page a text with the tab's title.
 */
public final class EditModeTabProvider implements TabViewProvider {
    public final Context context;
    public final int count;

    public EditModeTabProvider(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    @Override
    public String getTitle(int idx) {
        return "Tab " + idx;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public View createView(int idx, ViewGroup parent) {
        TextView view = new TextView(context);
        view.setText(getTitle(idx));
        return view;
    }
}
