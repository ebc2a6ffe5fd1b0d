package com.peldefen.keybox.comm;

import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import androidx.annotation.RestrictTo;

import com.peldefen.keybox.databinding.CommActHtmlBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import com.bumptech.glide.AppGlobals;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CommHtmlActivity extends CommToolbarActivity<CommActHtmlBinding> {

    public final void showHtml(String html) {
        // Drop the <title> element so it is not rendered as body text
        html = html.replaceAll("<title>.*</title>","");
        Spanned spanned = Html.fromHtml(html);
        // The layout is a single TextView, so the binding's root is the text view itself.
        TextView textView = mBind.rootView;
        AppGlobals.enableScrolling(textView);
        textView.setText(spanned);
    }


}
