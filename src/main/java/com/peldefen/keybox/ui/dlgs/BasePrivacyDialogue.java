/*
 * Builds the privacy consent alert from two arguments, the EXTRA_CONTENT text and the
 * EXTRA_ALLOW_DISAGREEMENT flag. getArguments is read without a null check, so arguments must be
 * set before the dialog is created. The text is shown with clickable links. The negative button's
 * label and listener depend on the flag, and the positive button always uses disagreeListener.
 */
package com.peldefen.keybox.ui.dlgs;

import me.xqs.alib.utils.PixUtil;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import listeners.ClickListener;

import java.util.regex.Pattern;

import me.jzn.framework.baseui.BaseDlgfrg;


public class BasePrivacyDialogue extends BaseDlgfrg {
    public ClickListener disagreeListener;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        final Bundle args = getArguments();
        final CharSequence content = args.getCharSequence("EXTRA_CONTENT");
        TextView textView = new AppCompatTextView(context);
        final int textSize = 16;
        textView.setTextSize(textSize);
        final int padding = 21;
        int paddingPx = PixUtil.dp2px(padding);
        // For example, 21dp at density 2 gives 42px at the sides, 21px on top and none at the
        // bottom.
        textView.setPadding(paddingPx, paddingPx / 2, paddingPx, 0);
        textView.setTextColor(Color.parseColor("#DE000000"));
        Pattern pattern = Pattern.compile("activity/\\S+");
        // Text matching "activity/" followed by non-space characters is turned into links under
        // the "activity" scheme.
        Linkify.addLinks(textView, pattern, "activity");
        // Without LinkMovementMethod, link spans in the content would not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(content);
        boolean allowDisagree = args.getBoolean("EXTRA_ALLOW_DISAGREEMENT", false);
        // When disagreement is allowed the label reads "disagree but keep using"; otherwise it
        // reads "not for now".
        String cancelLabel = allowDisagree ? "不同意但继续使用" : "暂不使用";
        // When disagreement is allowed, both buttons share disagreeListener. Otherwise the
        // negative button gets a ClickListener built with code 8 and this dialog.
        ClickListener btn2Listener = allowDisagree ? disagreeListener
                : new ClickListener(8, this);
        return createAlertBuilder()
                .setTitle("隐私条款")
                .setView(textView)
                .setPositiveButton("同意", disagreeListener)
                .setNegativeButton(cancelLabel, btn2Listener).create();
    }
}
