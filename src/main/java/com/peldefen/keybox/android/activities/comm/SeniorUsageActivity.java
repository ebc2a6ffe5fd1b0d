/*
 * Shows the advanced-usage help page: the senior_usage raw resource is read as bytes, decoded as
 * UTF-8, has its {APP_NAME} markers filled with the app_name string, and is rendered by the base
 * HTML activity.
 */
package com.peldefen.keybox.android.activities.comm;

import android.os.Bundle;

import androidx.annotation.RestrictTo;

import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.base.OutOfSession;

import me.jzn.core.utils.StrUtil;

import me.jzn.frwext.base.activities.BaseHtmlActivity;

import app.util2.RawResourceUtils;

@OutOfSession
@RestrictTo(RestrictTo.Scope.LIBRARY)
public  class SeniorUsageActivity extends BaseHtmlActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("高级用法");
        byte[] bytes=AppHelpers.readAllBytes(RawResourceUtils.resources.openRawResource(R.raw.senior_usage));
        String html=StrUtil.newUtf8(bytes);
        //使用应用名自动转换
        String appName=getString(R.string.app_name);
        // String.replace swaps every occurrence, not only the first.
        html=html.replace("{APP_NAME}",appName);
        setHtmlText(html);
    }
}
