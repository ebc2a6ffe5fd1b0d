package com.peldefen.keybox.android.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import app.util2.RawResourceUtils;

import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.ActTipsBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.news.NewsActivity;

import java.util.Objects;

public class TipsActivity extends CommToolbarActivity<ActTipsBinding> {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_tips);
        TextView tv = mBind.txtNews;
        String newsClassName = NewsActivity.class.getCanonicalName();
        // requireNonNull stops with an exception if NewsActivity has no canonical name, before any
        // URI is built.
        Objects.requireNonNull(newsClassName);
        Uri uri = Uri.parse("activity://" + newsClassName);
        String uriText = "<a href='" + uri.toString() + "'>【个人信息泄露事件】</a>";
        String text = "<p>密码是个人信息最重要的一部分，但是由于部分平台疏忽或者不负责任，导致个人私密信息泄露的事件频发。我们整理了近期一些影响比较大的" + uriText + "，供大家参考。</p>";
        tv.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY));
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        tv = mBind.txtTips;
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // replaceFirst removes only the first title element; the greedy .* can stretch to a later
        // closing title tag on the same line.
        String raw = RawResourceUtils.readRawText(R.raw.tips)
                .replaceFirst("<title>.*</title>", "")
                .replaceAll("<p>", "<p>" + "\t\t\t\t")//四个Tab
                ;
        tv.setText(HtmlCompat.fromHtml(raw, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }
}
