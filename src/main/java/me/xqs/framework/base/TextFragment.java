/*
 * Shows a plain string in a scrollable, padded TextView built in code, with no layout file. The
 * text goes in through the arguments Bundle from newInstance and is read back in onCreateView.
 */
package me.xqs.framework.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.xqs.alib.utils.PixUtil;
import me.xqs.framework.utils.UIUtil;

/**
 * 可滚动的普通文本内容Fragment
 */
public class TextFragment extends Fragment {
    /**
     * Stores the text in the arguments, which the system keeps when it recreates the fragment
     * through the no-arg constructor.
     */
    public static TextFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("content", content);
        TextFragment fragment = new TextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //TextView直接构建
        TextView tv = new TextView(getContext());
        // getArguments() is null unless the fragment came from newInstance or had arguments set.
        tv.setText((String) getArguments().get("content"));
        // 防止文本超过屏幕大小，使其可滚动
        UIUtil.scrollTextView(tv);
        // 5dp is turned into pixels for the screen density, for example 10px at density 2.0.
        int paddingPx = PixUtil.dp2px(5.0F);
        tv.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        return tv;
    }
}
