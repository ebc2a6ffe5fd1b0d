/*
 * Screen showing the app's about page. It sets the title to "关于" followed by the app name, reads a
 * raw resource as UTF-8 text and renders it as HTML through a list tag handler. It carries the
 * OutOfSession annotation.
 */
package com.peldefen.keybox.android.activities.comm;

import android.os.Bundle;

import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.base.OutOfSession;

import me.jzn.alib.utils.ResUtil;
import me.jzn.core.utils.IoUtil;
import me.jzn.core.utils.StrUtil;
import me.jzn.frwext.base.activities.BaseHtmlActivity;

import richtext.html.ListHtmlTagHandler;

@OutOfSession
public class AboutAppActivity extends BaseHtmlActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于"+ResUtil.getString(R.string.app_name));
        // The whole raw resource is read into memory and decoded before rendering.
        String content = StrUtil.newUtf8(IoUtil.readAll(ResUtil.getRaw(R.raw.about_app)));
        setHtmlText(content, new ListHtmlTagHandler());
    }
}
