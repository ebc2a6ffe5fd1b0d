/*
 * Shows the fingerprint authorization agreement: the raw agreement_fingerprint text is decoded,
 * its placeholders are filled in and the result is displayed as HTML.
 */
package com.peldefen.keybox.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.peldefen.keybox.R;
import com.peldefen.keybox.comm.CommHtmlActivity;

import f5.StringUtil;

import x5.DensityUtils;

import y4.LayoutInflater2;

@RestrictTo({ RestrictTo.Scope.LIBRARY })
public class AgreementFpActivity extends CommHtmlActivity
{
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle("指纹验证授权协议");

        // String.replace swaps every occurrence of each placeholder; a placeholder that is missing
        // from the text is simply left out of the change.
        String html = StringUtil.decode(DensityUtils.readText(LayoutInflater2.openRaw(R.raw.agreement_fingerprint)))
                .replace("{APP_NAME}", getString(R.string.app_name))
                .replace("{CORP_NAME}", "Example Corp.")
                .replace("{FP_PATH}",  getString(R.string.path_fp));
        showHtml(html);
    }
}
