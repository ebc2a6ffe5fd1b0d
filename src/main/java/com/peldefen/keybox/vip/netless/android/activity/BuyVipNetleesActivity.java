/*
 * Lets the user pick a VIP type and a payment method from two radio groups and then pay.
 * onCheckedChanged turns the two checked button IDs into a VipType and a PayType through the
 * static mappers and writes a price label onto a button. onClick maps the same IDs again and
 * passes them to VipManagerImpl.gotoPayVipPage. Both paths get the service by casting
 * ServiceHolder.instance to VipManagerImpl.
 */
package com.peldefen.keybox.vip.netless.android.activity;

import textutil.Strings;

import pagemeta.Title;

import com.peldefen.keybox.lib.ac.PayType;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.RestrictTo;
import androidx.core.text.HtmlCompat;

import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.netless.databinding.ActBuyVipNetlessBinding;
import com.peldefen.keybox.vip.VipManagerImpl;

import java.math.BigDecimal;

import viewutil.ClickUtils;

import viewutil.ViewUtils;

import commonutil.ResourceUtils;

import commonutil.Logs;

import org.slf4j.Logger;

import com.peldefen.keybox.vip.VipType;

import vipinfo.VIPInfoImpl;

import services.ServiceHolder;

import tasks.DelayedTask;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@Title("购买VIP码")
public class BuyVipNetleesActivity extends CommToolbarActivity<ActBuyVipNetlessBinding>
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBind.c.setHref(2131951623);

        // strip the <title> element from the HTML resource before showing it
        String str = ResourceUtils.getString(2131951633).replaceFirst("<title>.*</title>", "");
        Logger log = Logs.log;
        mBind.l.setText(HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_LEGACY));
        ViewUtils.enableLinks(mBind.l);

        // Both groups share one listener, and onCheckedChanged tells them apart by reference.
        mBind.k.setOnCheckedChangeListener(this);
        mBind.j.setOnCheckedChangeListener(this);

        // onClick compares the clicked view with mBind.d, so only this view starts a payment.
        ClickUtils.bindClick(this, mBind.d);

        // When the current VIP info is a VIPInfoImpl, mBind.g is shown and pre-checked and four
        // other views are disabled, so that selection is fixed from the start.
        if (((VipManagerImpl) ServiceHolder.instance).getVIPInfo() instanceof VIPInfoImpl) {
            mBind.g.setVisibility(View.VISIBLE);
            mBind.g.setChecked(true);
            mBind.e.setEnabled(false);
            mBind.h.setEnabled(false);
            mBind.i.setEnabled(false);
            mBind.f.setEnabled(false);
        }
    }

    // maps the checked radio button id of the VIP type group
    public static VipType toVipType(int vipId) {
        if (vipId == 2131362485) {
            return VipType.TRY;
        } else if (vipId == 2131362486) {
            return VipType.YEAR;
        } else if (vipId == 2131362482) {
            return VipType.FOREVER;
        } else if (vipId == 2131362483) {
            return VipType.PHONE_LIFE;
        } else if (vipId == 2131362484) {
            return VipType.UPDATE_P_F;
        } else {
            // Any ID other than the five listed throws, including -1 from a group with nothing
            // checked.
            throw new IllegalStateException(Strings.prefixed(vipId, "unkown vipId:"));
        }
    }

    // maps the checked radio button id of the payment group
    public static PayType toPayType(int payId) {
        if (payId == 2131361877) {
            return PayType.ALI;
        } else if (payId == 2131362710) {
            return PayType.WX;
        } else {
            // Only the two listed IDs are accepted; anything else, including -1, throws.
            throw new IllegalStateException(Strings.prefixed(payId, "unkown payId:"));
        }
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int vipId, payId;
        // The changed group's ID comes from checkedId and the other group's is read live, so the
        // label reflects both current choices.
        if (group == mBind.k) {
            vipId = checkedId;
            payId = mBind.j.getCheckedRadioButtonId();
        } else {
            payId = checkedId;
            vipId = mBind.k.getCheckedRadioButtonId();
        }
        final VipType vipType = toVipType(vipId);
        final PayType payType = toPayType(payId);
        // The price is divided by 100, so 1999 becomes 19.99. Dividing by 100 always gives a
        // finite decimal, so divide needs no rounding mode. toPlainString keeps the value out of
        // exponent notation.
        BigDecimal price = new BigDecimal(vipType.price).divide(new BigDecimal(100));

        // With WX and a price of 19.99, the label reads 确认 微信 支付 19.99元.
        String btnStr = Strings.concat("确认 ",
                payType == PayType.WX ? "微信" : "支付宝"
                , " 支付 ",
                price.toPlainString(), "元");
        mBind.d.setText(btnStr);
    }

    @Override
    public void onClick(View v) {
        if (v == mBind.d) {
            // Reads both groups again instead of reusing the values from onCheckedChanged.
            VipType vipType = toVipType(mBind.k.getCheckedRadioButtonId());
            PayType payType = toPayType(mBind.j.getCheckedRadioButtonId());
            ((VipManagerImpl) ServiceHolder.instance).gotoPayVipPage(this, vipType, payType);
            DelayedTask task = new DelayedTask(4, this);
            // The main-looper handler is created on first use and kept in a static field of
            // ClickUtils.
            if (ClickUtils.mainHandler == null) {
                ClickUtils.mainHandler = new Handler(Looper.getMainLooper());
            }
            // The task runs 2000 ms after the payment page is requested.
            ClickUtils.mainHandler.postDelayed(task, 2000L);
        }
    }
}
