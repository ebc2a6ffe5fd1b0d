/*
 * Shows the business contact page. The biz_contact raw HTML, minus its first title element, is
 * rendered into a scrollable TextView. The contact widget is given a QQ number and a WeChat
 * customer-service link through setQQ and setWx.
 */
package com.peldefen.keybox.android.activities.comm;

import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.view.ContextMenu;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.core.text.HtmlCompat;

import app.util2.RawResourceUtils;

import app.annotation.StringResource;

import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.ActBizContactBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.lib.base.OutOfSession;

@StringResource(value = "商务合作")
@OutOfSession
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BizContactActivity extends CommToolbarActivity<ActBizContactBinding> {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String raw = RawResourceUtils.readRawText(R.raw.biz_contact);
        String text = raw.replaceFirst("<title>.*</title>", "");
        // No image getter and no tag handler are passed, so only the built-in tag support applies.
        Spanned sp = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null);
        TextView tv = mBind.text;
        tv.setText(sp);
        // Scrolling is turned on for the TextView so that long contact text can be moved through
        // inside the view.
        AppGlobals.enableScrolling(tv);
        mBind.kefu.setQQ("123456789");
        String mWeChat = "https://work.weixin.qq.com/kfid/YOUR_KFID";
        Uri uri = Uri.parse(mWeChat);
        mBind.kefu.setWx(uri);
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // After the base entries, one item with id 2, labelled as sharing to WeChat for
        // recognition, is added to every context menu this activity builds.
        super.onCreateContextMenu(menu, v, menuInfo);
        String s = "分享到微信识别";
        menu.add(0, 2, 0, s);
    }
}
