/*
 * Confirmation dialog shown before a link is opened in the browser. It shows the message text, a
 * Continue button handed to a ClickListener bound to this dialog, and a copy link. Tapping the
 * copy link puts uri on the clipboard, closes this dialog and shows an alert on the host activity
 * that names linkText in bold.
 */
package com.peldefen.keybox.lib.dlgs;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.StringConcat;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import app.util.AppUtils;

import app.util2.HtmlUtils;

import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.R;
import com.peldefen.keybox.kblib.databinding.DlgOpenBrowserTipsBinding;
import com.peldefen.keybox.lib.base.CommActivity;

import listeners.ClickListener;

import me.jzn.framework.baseui.BaseActivity;
import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;
import me.jzn.frwext.views.LinkTextView;

import org.slf4j.Logger;

public class OpenUriTipsDlg extends Confirm2Dlgfrg implements View.OnClickListener  {
    /**
     * Read only when the copy link is tapped, so it must be set before then.
     */
    public Uri uri;
    public String linkText;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dlgBuilder = createAlertBuilder().setTitle("即将打开浏览器");
        DlgOpenBrowserTipsBinding binding = DlgOpenBrowserTipsBinding.inflate(getLayoutInflater());
        binding.text.setText(this.message);

        LinkTextView txtCopy = binding.txtCopy;
        txtCopy.setOnClickListener(this);
        AppGlobals.enableLinks(txtCopy);
        return dlgBuilder.setView(binding.getRoot())
                .setPositiveButton("继续打开浏览器", new ClickListener(7, this))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public final void onClick(View v) {
        ClipData clip = ClipData.newRawUri("复制:", uri);
        Logger clipboardLogger = AppUtils.logger();
        ContextCompat.getSystemService(AppUtils.appContext, ClipboardManager.class).setPrimaryClip(clip);
        // The host is taken before dismiss() and must be a CommActivity, or the cast throws
        // ClassCastException.
        BaseActivity activity = (CommActivity) getActivity();
        dismiss();
        // For a linkText of Site, the alert shows Site in bold followed by the note that the link
        // was copied and can be pasted into a browser.
        String html = StringConcat.appendToString(new StringBuilder("<strong>"), linkText,
                "</strong>链接复制成功，可自行打开浏览器进行粘贴。");
        Logger htmlLogger = HtmlUtils.logger;
        activity.showAlert(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY), false);
    }
}
