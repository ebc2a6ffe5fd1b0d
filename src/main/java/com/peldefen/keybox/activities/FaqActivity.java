package com.peldefen.keybox.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.peldefen.keybox.R;
import com.peldefen.keybox.comm.CommHtmlActivity;

import f5.StringUtil;

import x5.DensityUtils;

import y4.LayoutInflater2;

/**
 * 常见问题
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FaqActivity extends CommHtmlActivity
{
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle("常见问题");

        // After decoding, every {APP_NAME}, {CORP_NAME} and {FP_PATH} is replaced, the same as on
        // the fingerprint agreement page.
        String html = StringUtil.decode(DensityUtils.readText(LayoutInflater2.openRaw(R.raw.faq)))
                .replace("{APP_NAME}", getString(R.string.app_name))
                .replace("{CORP_NAME}", "Example Corp.")
                .replace("{FP_PATH}",  getString(R.string.path_fp));
        showHtml(html);
    }
}
