/*
 * Displays the fingerprint authorization agreement. The raw HTML is read as UTF-8, and its
 * {APP_NAME}, {CORP_NAME} and {FP_PATH} placeholders are replaced with the app name, a company
 * name and the fingerprint path string. The result is rendered with a list-aware tag handler.
 */
package com.peldefen.keybox.android.activities.comm;

import android.os.Bundle;

import androidx.annotation.RestrictTo;

import app.util2.RawResourceUtils;

import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.base.OutOfSession;

import me.jzn.frwext.base.activities.BaseHtmlActivity;

import richtext.html.ListHtmlTagHandler;

import me.jzn.core.utils.StrUtil;

@OutOfSession
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AgreementFpActivity extends BaseHtmlActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("指纹验证授权协议");
        byte[] bts = AppHelpers.readAllBytes(RawResourceUtils.resources.openRawResource(R.raw.agreement_fingerprint));
        // replace swaps every occurrence of each placeholder; any other braces in the text are
        // left as written.
        String html = StrUtil.newUtf8(bts)
                .replace("{APP_NAME}", getString(R.string.app_name))
                .replace("{CORP_NAME}", "北京示例科技有限公司")
                .replace("{FP_PATH}", getString(R.string.path_fp))
                ;
        setHtmlText(html, new ListHtmlTagHandler());
    }
}
