package com.peldefen.keybox.android.activities.comm;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;

import app.util2.RawResourceUtils;
import helpers.ShareHelper;

import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.base.OutOfSession;

import java.util.Calendar;

import counter.ClickCounter;

import logo.LogoClickListener;

import me.jzn.frwext.base.activities.BaseAboutActivity;
import me.jzn.frwext.base.activities.CommHtmlActivity;

import app.vip.VipPurchaseManager;

import com.peldefen.keybox.utils.ShareUtil;

@OutOfSession
public class AboutActivity extends BaseAboutActivity implements View.OnClickListener {

    //手动创建的视图需要处理点击事件
    public TextView aboutAppView;
    public TextView feedbackView;
    public TextView shareView;
    public TextView rateView;
    public TextView updateView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the privacy link is shown, pointing at PrivacyActivity by its canonical class name.
        mBind.userAgreementAndPrivacy.setOnlyPrivacy(true);
        mBind.userAgreementAndPrivacy.setPrivacyHref(PrivacyActivity.class.getCanonicalName());

        mBind.logo.setImageResource(R.mipmap.ic_launcher_round);
        ClickCounter mClickCounter = new ClickCounter();
        View logo = mBind.logo;
        // A new ClickCounter is created on every onCreate, so logo taps are counted from zero each
        // time the screen is created.
        logo.setOnClickListener(new LogoClickListener(mClickCounter, logo));
        String icp = getString(R.string.copyright_jzn, "京ICP备00000000号-0",
                "示例公司", Calendar.getInstance().get(Calendar.YEAR));
        mBind.copyrightText.setText(icp);

        feedbackView = addCommItem(getString(R.string.feedback));
        aboutAppView = addCommItem(getString(R.string.about_app));
        shareView = addCommItem("推荐给朋友");
        rateView = addCommItem("去商店好评");
        updateView = addCommItem("去商店更新版本");
        // All five rows share this activity as their click listener.
        AppHelpers.setClickListener(this, aboutAppView, feedbackView, shareView, rateView, updateView);
    }

    @Override
    public void onClick(View v) {
        if (v == aboutAppView) {
            Resources res = RawResourceUtils.resources;
            CommHtmlActivity.start(this, "关于" + AppUtils.appContext.getString(R.string.app_name), R.raw.about_app, true);
        } else if (v == feedbackView) {
            AppHelpers.openActivity(this, FeedbackActivity.class);
        } else if (v == shareView) {
            VipPurchaseManager vipMgr = (VipPurchaseManager) com.bumptech.glide.AppGlobals.g.getVipManager();
            String url = "https://downloads.example/keybox/downloads/keybox-android-lnk";
            String storeName = VipPurchaseManager.getStoreName();
            Resources res = RawResourceUtils.resources;
            // The share text is the share_content string filled with the download link and the
            // store name from VipPurchaseManager.
            String shareText = AppUtils.appContext.getString(R.string.share_content, url, storeName);
            Intent i = ShareUtil.shareTxt(null, shareText);
            startActivity(i);
        } else if (v == rateView | v == updateView) {
            ShareHelper.openCommentPage(this);
        }
    }
}
