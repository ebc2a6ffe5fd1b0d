package com.peldefen.keybox.comm;

import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import androidx.annotation.RestrictTo;

import com.peldefen.keybox.databinding.CommActHtmlBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import viewutil.ToolbarHelper;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CommHtmlActivity extends CommToolbarActivity<CommActHtmlBinding> {

    public final void showHtml(String html) {
        // Drop the <title> element so it is not rendered as body text
        html = html.replaceAll("<title>.*</title>","");
        Spanned spanned = Html.fromHtml(html);
        TextView textView = binding.contentText;
        ToolbarHelper.prepareTextView(textView);
        textView.setText(spanned);
    }


}
