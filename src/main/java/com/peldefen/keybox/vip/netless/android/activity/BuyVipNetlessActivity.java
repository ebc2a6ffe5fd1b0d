/*
 * Purchase screen for a VIP code, where one radio group picks the VIP tier and another the pay
 * type, and vipTypeOf and payTypeOf turn the checked ids into enums. Both groups share
 * onCheckedChanged, which rewrites the price on the OK button. The one exception is WX paired with
 * FOREVER or UPDATE_P_F, which shows a warning dialog instead. Pressing OK either starts
 * WxPayByRewardActivity for WX, or shows an HTML notice read from a raw resource for the other pay
 * type. onCreate wires the listeners and, in a trial VIP state, narrows the choice to the upgrade
 * tier, while tip links reach onUrlClick.
 */
package com.peldefen.keybox.vip.netless.android.activity;

import strings.StringFormatter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.RestrictTo;
import androidx.core.text.HtmlCompat;

import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.comm.AgreementVipActivity;
import com.peldefen.keybox.lib.android.activity.KefuActivity;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.netless.databinding.ActBuyVipNetlessBinding;

import java.math.BigDecimal;

import utils.AppContext;
import utils.ClickableSpanListener;
import utils.HtmlUtil;
import utils.Logs;

import me.jzn.framework.baseui.dlgs.Confirm1Dlgfrg;
import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;
import me.jzn.frwext.rx.RxActivityResult;

import navigation.AppNavigator;

import annotations.Title;

import handlers.ActivityCode;

import manager.VipManager;

import com.peldefen.keybox.lib.ac.PayType;
import com.peldefen.keybox.vip.VipType;

import states.TrialVipState;

import views.TextViewUtil;

import links.LinkClickListener;

import callbacks.ConfirmCallback;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@Title("购买VIP码")
public class BuyVipNetlessActivity extends CommToolbarActivity<ActBuyVipNetlessBinding>
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, LinkClickListener {
    /**
     * Only the five tier buttons map to a VipType; any other id, including -1 when the group has
     * nothing checked, throws IllegalStateException.
     */
    public static VipType vipTypeOf(int vipId) {
        if (vipId == R.id.rb_week)
            return VipType.TRY;
        if (vipId == R.id.rb_year)
            return VipType.YEAR;
        if (vipId == R.id.rb_phone_life)
            return VipType.PHONE_LIFE;
        if (vipId == R.id.rb_forever)
            return VipType.FOREVER;
        if (vipId == R.id.rb_update)
            return VipType.UPDATE_P_F;
        throw new IllegalStateException(StringFormatter.appendNumber(vipId, "unkown vipId:"));
    }

    /**
     * Only the two pay buttons map to a PayType; any other id, including -1 for no selection,
     * throws IllegalStateException.
     */
    public static PayType payTypeOf(int payId) {
        if (payId == R.id.wxpay)
            return PayType.WX;
        if (payId == R.id.alipay)
            return PayType.ALI;
        throw new IllegalStateException(StringFormatter.appendNumber(payId, "unkown payId:"));
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int vipId, payId;
        // The group that fired supplies checkedId, and the other group's current selection is
        // read, so both values are always current.
        if (group == mBind.rgVip) {
            vipId = checkedId;
            payId = mBind.rgPay.getCheckedRadioButtonId();
        } else {
            vipId = mBind.rgVip.getCheckedRadioButtonId();
            payId = checkedId;
        }
        VipType vipType = vipTypeOf(vipId);
        PayType payType = payTypeOf(payId);

        // WX is refused for FOREVER and UPDATE_P_F, so the price text is left unchanged and a
        // cancelable warning dialog is shown instead.
        if (PayType.WX.equals(payType)
                && (VipType.FOREVER.equals(vipType) || VipType.UPDATE_P_F.equals(vipType))) {
            Confirm1Dlgfrg dlgfrg = new Confirm1Dlgfrg();
            dlgfrg.listener = new ConfirmCallback
                    (this, group, vipType, 20);
            dlgfrg.cancelable = true;
            dlgfrg.title = "警告";
            dlgfrg.message = "微信不能购买永久VIP!。\n" +
                    "请使用支付宝支付!";
            dlgfrg.show(this);
        } else {
            // Every other combination, such as YEAR with ALI, only refreshes the OK button label.
            updatePriceText(vipType, payType);
        }
    }

    @Override
    public void onClick(View v) {
        VipType vipType;
        if (v == mBind.btnBuy) {
            vipType = vipTypeOf(mBind.rgVip.getCheckedRadioButtonId());
            PayType payType = payTypeOf(mBind.rgPay.getCheckedRadioButtonId());
            VipManager vipManager = (VipManager) AppNavigator.appContext.getVipManager();

        } else if (v == mBind.ok) {
            vipType = vipTypeOf(mBind.rgVip.getCheckedRadioButtonId());
            PayType payType = payTypeOf(mBind.rgPay.getCheckedRadioButtonId());
            // Both WX outcomes end with return: either the pay screen opens, or an alert repeats
            // the permanent-tier warning.
            if (PayType.WX.equals(payType)) {
                if (!VipType.FOREVER.equals(vipType) && !VipType.UPDATE_P_F.equals(vipType)) {
                    Intent intent = new Intent(this, WxPayByRewardActivity.class);
                    // The extra holds the enum constant name, for example "YEAR".
                    intent.putExtra("EXTRA_SKU", vipType.name());
                    startActivity(intent);
                } else
                    showAlert("微信不能购买永久VIP!。\n" +
                            "请使用支付宝支付!", true);
                return;
            } else {
                VipManager vipManager = (VipManager) AppNavigator.appContext.getVipManager();
                String content;
                // FOREVER and UPDATE_P_F get the forever notice; every other tier gets the local
                // notice.
                if (VipType.FOREVER.equals(vipType) || VipType.UPDATE_P_F.equals(vipType))
                    content = AppContext.readRawText(R.raw.tips_buy_vip_netless_dlg_forever);
                else
                    content = AppContext.readRawText(R.raw.tips_buy_vip_netless_dlg_local);
                // Only the content of the first body element is kept, then rendered with
                // legacy-mode HTML parsing.
                String msgStr = HtmlUtil.extractTag(0, content, "body");

                CharSequence msgStr_ = HtmlCompat.fromHtml(msgStr, HtmlCompat.FROM_HTML_MODE_LEGACY);
                Confirm2Dlgfrg dlgfrg = new Confirm2Dlgfrg();
                dlgfrg.listener = new ActivityCode(1);
                dlgfrg.cancelListener = null;
                dlgfrg.cancelable = true;
                dlgfrg.title = "重要提示!";
                dlgfrg.message = msgStr_;
                dlgfrg.positiveText = "我已知晓";
                dlgfrg.negativeText = null;
                dlgfrg.show(this);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxActivityResult activityResult = new RxActivityResult(this);

        mBind.howToChoose.setHref(R.raw.how_to_choose_sku);
        final String tips = HtmlUtil.extractTag(0, AppContext.readRawText(R.raw.tips_buy_vip_netless), "body");
        // The tips text comes from the body of a raw HTML resource, and its links are made
        // clickable with this activity passed in; onUrlClick handles the kefu and vip_agreement
        // targets.
        mBind.tvTips.setText(HtmlUtil.linkify(tips, new ClickableSpanListener(1, this)));
        TextViewUtil.setLinkMovement(mBind.tvTips);
        TextViewUtil.setTextSelectable(mBind.tvTips);
        mBind.btnBuy.setOnClickListener(this);
        // Both radio groups are registered with the same listener, which is why onCheckedChanged
        // tells them apart by comparing the group.
        mBind.rgVip.setOnCheckedChangeListener(this);
        mBind.rgPay.setOnCheckedChangeListener(this);
        AppNavigator.setupOkButton(this, mBind.ok);

        VipManager vipManager = (VipManager) AppNavigator.appContext.getVipManager();
        // In a trial state the hidden upgrade tier is shown and checked, and the other four tiers
        // are disabled, so UPDATE_P_F is the only choice. Because the group listeners are
        // registered above, checking it here already runs onCheckedChanged.
        if (vipManager.vipState.get() instanceof TrialVipState) {
            mBind.rbUpdate.setVisibility(View.VISIBLE);
            mBind.rbUpdate.setChecked(true);

            mBind.rbForever.setEnabled(false);
            mBind.rbWeek.setEnabled(false);
            mBind.rbYear.setEnabled(false);
            mBind.rbPhoneLife.setEnabled(false);
        }
    }

    /**
     * Builds the OK label from the tier's price in cents and a pay-type name.
     */
    public final void updatePriceText(VipType vipType, PayType payType) {
        String payTypeStr;
        // Any pay type other than WX gets the ALI label.
        if (payType == PayType.WX)
            payTypeStr = "微信";
        else
            payTypeStr = "支付宝";
        // Dividing cents by 100 always terminates, so BigDecimal.divide without a scale cannot
        // throw. For example, 1800 gives "18" and 990 gives "9.9" through toPlainString.
        BigDecimal price = new BigDecimal(vipType.priceInCent);
        price = price.divide(new BigDecimal(100));
        String priceStr = price.toPlainString();
        String content = StringFormatter.concat("确认 ", payTypeStr, " 支付 ", priceStr, "元");
        mBind.ok.setText(content);
    }

    @Override
    public final void onUrlClick(String url) {
        // Each recognised target opens one screen and returns; any other url is ignored.
        if ("kefu".equals(url)) {
            AppNavigator.start(this, KefuActivity.class);
            return;
        }
        // vip_agreement opens AgreementVipActivity; the ClassNotFoundException path only logs the
        // missing class name.
        if ("vip_agreement".equals(url)) {
            try {
                // lets the compiler accept the fallback below
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                AppNavigator.start(this, AgreementVipActivity.class);
                return;
            } catch (ClassNotFoundException e) {
                Logs.get().error("找不到:com.peldefen.keybox.android.activities.comm.AgreementVipActivity");
                return;
            }
        }
    }
}
