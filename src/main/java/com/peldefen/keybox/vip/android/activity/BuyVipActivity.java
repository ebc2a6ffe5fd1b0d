/*
 * Lets the user pick a VIP SKU and a pay type from two radio groups, and keeps the pay button's
 * label in step with the chosen SKU's price. On a button press it opens the pay page and then
 * schedules a payment check. onCreate registers this activity as the listener for both groups, and
 * through ViewHelper for the button. onCheckedChanged and onClick both turn the current selections
 * into enums with the two static id lookups, which throw IllegalStateException for any id they do
 * not map.
 */
package com.peldefen.keybox.vip.android.activity;

import tasks.PayCheckTask;

import annotations.PageTitle;

import com.peldefen.keybox.lib.ac.PayType;
import pay.VipSku;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.RestrictTo;
import androidx.core.text.HtmlCompat;

import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.vip.R;
import com.peldefen.keybox.vip.VipManagerImpl;
import com.peldefen.keybox.vip.databinding.ActBuyVipBinding;

import java.math.BigDecimal;

import common.LogHolder;
import common.ViewHelper;

import org.slf4j.Logger;

import app.AppHolder;
import util.Handlers;
import strings.Fmt;

@PageTitle("购买VIP码")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BuyVipActivity extends CommToolbarActivity<ActBuyVipBinding>
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mBind.linkText.setHref(R.string.help_vip_pay);
        // unused read of the shared logger
        Logger log = LogHolder.log;
        // Legacy HTML mode turns the br tags into line breaks and renders the strong and font
        // markup as styled spans in the tips text.
        mBind.tipsText.setText(HtmlCompat.fromHtml("TIPS:<br/>" +
                "1.购买结果请<strong>返回</strong>到<font color='#0000EE'>购买记录</font>页面查询。<br/>" +
                "2.购买后请把购买的VIP码复制到<strong>获取VIP码</strong>页面进行验证即可获取VIP权限。<br/>" +
                "3.如果还有疑问，请联系客服微信或QQ。", HtmlCompat.FROM_HTML_MODE_LEGACY));

        // Both groups share this one listener, and onCheckedChanged tells them apart by comparing
        // references.
        mBind.skuGroup.setOnCheckedChangeListener(this);
        mBind.payTypeGroup.setOnCheckedChangeListener(this);

        ViewHelper.applyTo(this, mBind.payButton);
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // The group that fired supplies checkedId and the other group is read directly, so the
        // label reflects both choices. If the other group has nothing checked yet, its id is -1
        // and the SKU or pay-type lookup throws.
        int vidSkuId = group == mBind.skuGroup ? checkedId : mBind.skuGroup.getCheckedRadioButtonId();
        int payTypeId = group == mBind.payTypeGroup ? checkedId : mBind.payTypeGroup.getCheckedRadioButtonId();
        VipSku sku = vipSkuFromId(vidSkuId);
        PayType type = payTypeFromId(payTypeId);
        // The SKU price is held in fen, and dividing by 100 always gives an exact result: 1990
        // becomes 19.9. toPlainString keeps the amount free of exponent notation.
        BigDecimal accMoneyFen = new BigDecimal(sku.accMoneyFen);
        BigDecimal accMoneyYun = accMoneyFen.divide(new BigDecimal(100));
        // Only WX gets the first label; every other pay type gets the second.
        String finalText = Fmt.join("确认 ", type == PayType.WX ? "微信" : "支付宝", " 支付 ", accMoneyYun.toPlainString(), "元");
        mBind.payButton.setText(finalText);
    }

    @Override
    public void onClick(View v)
    {
        if(v == mBind.payButton){
            VipSku sku = vipSkuFromId(mBind.skuGroup.getCheckedRadioButtonId());
            PayType type = payTypeFromId(mBind.payTypeGroup.getCheckedRadioButtonId());
            ((VipManagerImpl)AppHolder.vipManager).gotoPayVipPage(this, sku, type);
            // The check task runs on the main looper 2000 ms after the pay page is opened. The
            // shared handler is created on the first click that finds it null.
            PayCheckTask task = new PayCheckTask(4, this);
            if(Handlers.mainHandler == null){
                Handlers.mainHandler = new Handler(Looper.getMainLooper());
            }
            Handlers.mainHandler.postDelayed(task, 2000L);
        }
    }

    public static PayType payTypeFromId(int payTypeId)
    {
        if(payTypeId == R.id.act_buy_vip_paytype_wx){
            return PayType.WX;
        }
        if(payTypeId == R.id.act_buy_vip_paytype_ali){
            return PayType.ALI;
        }
        // Any id other than the two pay-type buttons ends here, including -1 when nothing is
        // selected.
        throw new IllegalStateException(Fmt.withId(payTypeId, "unkown payId:"));
    }

    public static VipSku vipSkuFromId(int vipId)
    {
        // Maps each of the five SKU radio button ids to its VipSku; this is where layout ids and
        // SKUs are tied together.
        if(vipId == R.id.bt_vip_forever){
            return VipSku.FOREVER;
        }
        else if(vipId == R.id.bt_vip_phone_life){
            return VipSku.PHONE_LIFE;
        }
        else if(vipId == R.id.bt_vip_update_p_f){
            return VipSku.UPDATE_P_F;
        }
        else if(vipId == R.id.bt_vip_try){
            return VipSku.TRY;
        }
        else if(vipId == R.id.bt_vip_year){
            return VipSku.YEAR;
        }
        else{
            throw new IllegalStateException(Fmt.withId(vipId, "unkown vipId:"));
        }
    }
}
