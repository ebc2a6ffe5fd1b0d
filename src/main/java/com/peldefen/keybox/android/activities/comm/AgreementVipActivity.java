/*
 * Shows the paid membership service agreement by reading the agreement_vip raw HTML and rendering
 * it with a tag handler that supports lists, without any placeholder substitution.
 */
package com.peldefen.keybox.android.activities.comm;

import android.os.Bundle;

import androidx.annotation.RestrictTo;

import app.util2.RawResourceUtils;

import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.base.OutOfSession;

import me.jzn.frwext.base.activities.BaseHtmlActivity;

import richtext.html.ListHtmlTagHandler;

@OutOfSession
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AgreementVipActivity extends BaseHtmlActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("安全密码本付费会员服务协议");
        String text = RawResourceUtils.readRawText(R.raw.agreement_vip);
        setHtmlText(text, new ListHtmlTagHandler());
    }
}
