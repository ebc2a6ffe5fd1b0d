/*
 * Customer-service screen that fills the bound contact view with a QQ number and a WeChat link,
 * and adds a share entry to the context menu.
 */
package com.peldefen.keybox.lib.android.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;

import androidx.annotation.RestrictTo;

import app.annotation.StringResource;

import com.peldefen.keybox.kblib.databinding.ActKefuBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.lib.base.OutOfSession;
import com.peldefen.keybox.lib.ui.view.KefuView;

/**
 * OutOfSession makes CommActivity skip session refreshes and timeout redirects here, so the screen
 * works without a login.
 */
@OutOfSession
@StringResource("客服")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class KefuActivity extends CommToolbarActivity<ActKefuBinding> {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KefuView kefuView = mBind.kefu;
        kefuView.setQQ("YOUR_QQ_NUMBER");
        kefuView.setWx(Uri.parse("https://work.weixin.qq.com/kfid/YOUR_KFID"));
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds an item with id 2 to whatever context menu the base class builds.
        menu.add(Menu.NONE, 2, 0, "分享到微信识别");
    }
}
