package com.peldefen.keybox.ui.dlgs;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;

import androidx.core.text.HtmlCompat;

import app.util.AppUtils;
import listeners.ClickListener;
import app.log.ErrorReporter;
import app.util2.RawResourceUtils;

import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.comm.PrivacyActivity;

public class PrivacyDialogue extends BasePrivacyDialogue {
    public final void bindContent(final ClickListener disagreeListener) {
        String content = RawResourceUtils.readRawText(R.raw.privacy_dlg);
        // Only the first title element is removed; the greedy match stays on one line, because "."
        // does not match line breaks here.
        content = content.replaceFirst("<title>.*</title>", "");
        content = content.replace("{app_name}", AppUtils.appContext.getString(R.string.app_name));
        Context context = getContext();
        // Removes the exact service-agreement link and its trailing "and", so only the privacy
        // link is left; a different spelling in the template would be left unchanged.
        content = content.replace("<a href='{href_agreement}'>《服务协议》</a>和", "");
        String canonicalName = PrivacyActivity.class.getCanonicalName();
        ErrorReporter.report(canonicalName);
        String privacyHref = "activity://" + canonicalName;
        content = content.replace("{href_privacy}", Uri.parse(privacyHref).toString());
        Spanned spanned = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY);

        this.disagreeListener = disagreeListener;
        setCancelable(false);
        Bundle args = getArguments();
        // Existing arguments are kept and extended instead of replaced.
        if (args == null) {
            args = new Bundle();
        }
        args.putCharSequence("EXTRA_CONTENT", spanned);
        // With false, the negative button reads "not for now" and gets a ClickListener built with
        // code 8, while disagreeListener handles the positive button.
        args.putBoolean("EXTRA_ALLOW_DISAGREEMENT", false);

        setArguments(args);
    }
}
