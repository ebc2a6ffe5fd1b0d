/*
 * Displays HTML in a single text view; setHtmlText converts markup to a Spanned, optionally using
 * custom tag handlers, and replaces the view's whole text on each call.
 */
package me.jzn.frwext.base.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import app.util2.HtmlUtils;

import com.bumptech.glide.AppGlobals;

import me.jzn.framework.annos.HasToolBar;
import me.jzn.framework.baseui.BaseActivity;
import me.jzn.frwext.databinding.PrivateActHtmlBinding;

@HasToolBar
public class BaseHtmlActivity extends BaseActivity<PrivateActHtmlBinding> {
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        AppGlobals.enableScrolling(mBind.contentText);
    }

    public final void setHtmlText(String html, Html.TagHandler... handlers){
        Spanned text = HtmlUtils.toSpanned(html, handlers);
        mBind.contentText.setText(text);
    }
}
