/*
 * Shows the about screen. The title is the app name prefixed with "关于". The body is the raw
 * about_app resource, read whole into a string, parsed as HTML into styled text and set on the
 * layout's text view.
 */
package com.peldefen.keybox.subact;

import android.os.Bundle;
import android.text.Spanned;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import io.IoUtil;

import util.ResUtil;

import html.HtmlUtil;

public class AboutAppActivity extends CommToolbarActivity{
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("关于"+ ResUtil.getString(R.string.app_name));

        TextView tv = findViewById(R.id.text);
        String content = IoUtil.readString(ResUtil.openRaw(R.raw.about_app));
        Spanned spanned = HtmlUtil.fromHtml(content);
        tv.setText(spanned);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.comm_layout_textview;
    }
}
