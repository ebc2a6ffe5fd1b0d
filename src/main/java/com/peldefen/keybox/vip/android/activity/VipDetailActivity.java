/*
 * Shows the VIP privileges page with a try button in its header. Tapping it opens the purchase
 * page from the global VIP manager and closes this screen.
 */
package com.peldefen.keybox.vip.android.activity;

import android.os.Bundle;
import android.view.View;

import app.annotation.StringResource;

import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.base.CommActivity;
import com.peldefen.keybox.vip.databinding.ActVipDetailBinding;

import java.util.Objects;

import me.jzn.framework.annos.HasToolBar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


@StringResource("VIP特权")
@HasToolBar
public class VipDetailActivity extends CommActivity<ActVipDetailBinding> implements View.OnClickListener {
    public static final Logger logger = LoggerFactory.getLogger(VipDetailActivity.class);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelpers.setClickListener(this, mBind.includeHeader.btnTry);
    }

    @Override
    public void onClick(View view) {
        if (view == mBind.includeHeader.btnTry) {
            // Fails fast with a NullPointerException carrying a readable message if the manager is
            // not set yet, before the call below. finish then removes this page, so going back
            // does not return to it.
            Objects.requireNonNull(com.bumptech.glide.AppGlobals.g.getVipManager(), "BaseVipManager尚未初始化");
            com.bumptech.glide.AppGlobals.g.getVipManager().openPurchasePage(this);
            finish();
        }
    }
}
