/*
 * Screen for earning a VIP code by sharing the app. onCreate binds three buttons to this activity.
 * onClick then does one of three things: it starts a share intent carrying a prepared text, hands
 * off to ShareHelper, or opens a customer-service page in the browser.
 */
package com.peldefen.keybox.vip.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.peldefen.keybox.utils.ShareUtil;

import helpers.ShareHelper;

import app.annotation.StringResource;

import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.netless.databinding.ActShareVipBinding;

import me.jzn.frwext.rx.RxActivityResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.db.convert.AppUtils;

import app.vip.VipPurchaseManager;

@StringResource("分享获取VIP码")
public class ShareVipActivity extends CommToolbarActivity<ActShareVipBinding>
        implements View.OnClickListener {

    public static final Logger logger = LoggerFactory.getLogger(ShareVipActivity.class);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new RxActivityResult(this);

        AppHelpers.setClickListener(this, mBind.share, mBind.sendToQq, mBind.sendToWx);
    }

    @Override
    public void onClick(View view) {
        if (view == mBind.share) {
            String uriToShare = "https://vendor.example/keybox/downloads/keybox-android-lnk";
            // The message is filled from the share_content string resource, with the fixed
            // download link as its first argument and the store name from VipPurchaseManager as
            // its second.
            String appName = VipPurchaseManager.getStoreName();
            // 分享wx
            String content = getString(R.string.share_content, uriToShare, appName);
            // ShareUtil.shareTxt builds the intent from the text, ShareUtil.getWexin() and two
            // explicit component names, with null as its first argument. The resulting intent is
            // started directly from this activity.
            Intent intent = ShareUtil.shareTxt(null, content, ShareUtil.getWexin(),
                    new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"),
                    new ComponentName("com.tencent.mobileqq", "cooperation.qqfav.widget.QfavJumpActivity"));
            startActivity(intent);
        } else if (view == mBind.sendToQq) {
            ShareHelper.shareToQq(this);
        } else if (view == mBind.sendToWx) {
            // Same browser-based customer-service page as the review screen, opened under the
            // given title.
            AppUtils.openUriInBrowser(this, Uri.parse("https://work.weixin.qq.com/kfid/KFID_PLACEHOLDER"), "微信客服");
        }
    }
}
