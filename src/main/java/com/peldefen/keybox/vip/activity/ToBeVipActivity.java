/*
 * Hub screen for becoming a VIP. It shows the generated device code and links to the reward, share
 * and comment sub-screens and to KefuActivity. It also handles copying the code, querying past
 * purchases and opening the purchase page. VIP changes arrive as a VipEvent and are pushed into
 * the vipCodeEt view.
 */
package com.peldefen.keybox.vip.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;

import app.annotation.StringResource;

import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.lib.android.activity.KefuActivity;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.netless.databinding.ActToBeVipBinding;
import com.peldefen.keybox.vip.netless.android.activity.RewardVipActivity;
import com.mindorks.nybus.annotation.Subscribe;
import com.mindorks.nybus.thread.NYThread;

import com.peldefen.keybox.lib.bus.VipEvent;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.db.convert.AppUtils;

import app.file.SignedUrl;

import com.peldefen.keybox.vip.VipInfo;
import app.vip.VipPurchaseManager;

@StringResource("获取VIP码")
public class ToBeVipActivity extends CommToolbarActivity<ActToBeVipBinding>
        implements View.OnClickListener {

    public static final Logger logger = LoggerFactory.getLogger(ToBeVipActivity.class);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device code is generated here and shown. The copy action later reads it back from
        // the view, while the purchase query generates it again.
        String deviceId = AppUtils.generateDeviceId();
        mBind.deviceCode.setText(deviceId);

        // 3种link到各个子页面
        mBind.byReward.setHref(RewardVipActivity.class);
        mBind.byShare.setHref(ShareVipActivity.class);
        mBind.byComment.setHref(CommentVipActivity.class);
        mBind.kefu.setHref(KefuActivity.class);

        AppHelpers.setClickListener(this, mBind.deviceCode);
        AppHelpers.setClickListener(this, mBind.txtQueryVip);
        AppHelpers.setClickListener(this, mBind.buyVip);
    }

    @Override
    public void onClick(View view) {
        if (view == mBind.deviceCode) {
            // Copies whatever text the device-code view currently holds to the clipboard under a
            // device-code label, then confirms with a non-blocking alert.
            app.util.AppUtils.copyToClipboard("设备码", mBind.deviceCode.getText().toString());
            showAlert("设备码已复制!", false);
        } else if (view == mBind.txtQueryVip) {
            // The query page receives the device id as the single deviceid parameter.
            // SignedUrl.buildSignedUri signs it against vipQueryUrl before the browser opens the
            // result.
            String deviceId = AppUtils.generateDeviceId();
            HashMap<String, String> params = new HashMap<>();
            params.put("deviceid", deviceId);
            Uri uri = SignedUrl.buildSignedUri(SignedUrl.vipQueryUrl, params);
            AppUtils.openUriInBrowser(this, uri, "查询购买记录");
        } else if (view == mBind.buyVip) {
            // The global manager is cast to VipPurchaseManager, so a manager of any other type
            // throws ClassCastException here.
            VipPurchaseManager vipManager = (VipPurchaseManager) com.bumptech.glide.AppGlobals.g.getVipManager();
            vipManager.openPurchasePage(this);
        }
    }

    @Keep
    @Subscribe(threadType = NYThread.MAIN)
    public void onVipEvent(VipEvent event) {
        VipInfo vipInfo = event.getVipInfo();
        mBind.vipCodeEt.updateVipInfo(vipInfo);
    }
}
