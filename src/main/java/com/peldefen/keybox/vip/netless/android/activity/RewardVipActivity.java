/*
 * Lets a user claim VIP status from an earlier reward. onClick looks the entered name up in a
 * bundled reward list that is gzip-compressed, read through a keyed stream and parsed as CSV. On a
 * match it stores the amount in the purchase manager's primary preferences, overwrites the stored
 * expiry time, rereads VIP info from the LocalVipPref client and posts a VipEvent on the main
 * thread. onCreate renders the rules HTML with the contact details filled in. Both paths end in
 * updateVipStatus, which picks the logo, message and input visibility from the VipInfo subtype.
 */
package com.peldefen.keybox.vip.netless.android.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.view.View;

import androidx.core.text.HtmlCompat;

import com.peldefen.keybox.vip.netless.inner.LocalVipPref;
import app.log.ErrorReporter;
import util.CommonUtils;
import app.util.AppUtils;
import app.util2.RawResourceUtils;
import com.peldefen.keybox.vip.VipInfo;
import app.vip.VipPurchaseManager;

import prefs.PreferenceStore;

import com.peldefen.keybox.lib.bus.VipEvent;
import me.jzn.framework.utils.BusUtil;

import com.peldefen.keybox.vip.ForeverVip;
import com.peldefen.keybox.vip.PhoneLifeVip;
import com.peldefen.keybox.vip.TimeVip;

import me.jzn.core.utils.StrUtil;
import java.nio.charset.StandardCharsets;
import common.DateFormats;
import me.jzn.core.utils.CommUtil;

import com.opencsv.CSVReader;

import app.storage.DbException;

import io.KeyedInputStream;

import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.netless.databinding.ActRewardVipBinding;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.GZIPInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RewardVipActivity extends CommToolbarActivity<ActRewardVipBinding>
  implements View.OnClickListener {

  public static final Logger LOG = LoggerFactory.getLogger(RewardVipActivity.class);  

  @Override
  public void onClick(View view){
    // The earlier error is cleared first so only this attempt's message shows.
    mBind.etLayout.setError(null);

    VipPurchaseManager manager = (VipPurchaseManager)com.bumptech.glide.AppGlobals.g.getVipManager();

    LocalVipPref taskMgr = manager.client;
    VipInfo vipInfo = taskMgr.getVIPInfo();
    // Users who already hold device-lifetime or permanent VIP stop here with the input hidden, and
    // the reward list is never opened.
    if(vipInfo != null){
      if(vipInfo instanceof PhoneLifeVip){
        mBind.txtVipInfo.setText("您已经是本机VIP用户!");
        mBind.txtVipInfo.setTextColor(Color.RED);
        mBind.inputLayout.setVisibility(View.GONE);
        return;
      }
      if(vipInfo instanceof ForeverVip){
        mBind.txtVipInfo.setText("您已经是永久VIP用户!");
        mBind.txtVipInfo.setTextColor(Color.RED);
        mBind.inputLayout.setVisibility(View.GONE);
        return;
      }
    }

    // If trimming gives null, the click ends without any message.
    String name = StrUtil.trim(mBind.et.getText());
    if (name == null) {
      return;
    }

    // key for the obfuscated reward list resource
    int key = me.jzn.core.utils.HashUtil.hash(me.jzn.core.utils.HashUtil.HashType.MD5, "KEYBOX".getBytes(StandardCharsets.UTF_8))[0] & 0xFF;

    // The stream is unzipped first and then passed through KeyedInputStream with the key above,
    // which is the first MD5 digest byte masked into the range 0 to 255.
    InputStream hIn = RawResourceUtils.resources.openRawResource(R.raw.reward_vip_bin);
    InputStream dIn;
    try{
      hIn = new GZIPInputStream(hIn);
      dIn = new KeyedInputStream(hIn, key);
    }catch(IOException e){
      ErrorReporter.report(e);
      return;
    }
    
    InputStreamReader reader = new InputStreamReader(dIn, StandardCharsets.UTF_8);
    
    // The CSV reader reads the keyed stream as UTF-8 text.
    CSVReader jr = com.bumptech.glide.AppGlobals.newCsvReaderBuilder(reader).build();
    
    int money = 0;
    try{
      // The matched amount comes back here, and 0 means no entry for the name; a DbException is
      // shown as a duplicate-name error.
      money = AppUtils.countMatches(name, jr);
    } catch (DbException e){
      mBind.etLayout.setError("您的支付宝名字有重复，请输入其他信息!");
      return;
    }finally {
      // The finally block closes the reader chain on every exit, including the early return in the
      // catch.
      CommUtil.close(jr, reader);
    }

    // With no match, nothing is stored and the VIP state stays unchanged.
    if (money == 0) {
      mBind.etLayout.setError("无法找到订单信息!");
      return;
    }

    PreferenceStore store = manager.primary;
    // onCreate reads this key back on later launches to show the thanked amount.
    store.putInt(money, "REWARD_MONEY");

    SharedPreferences.Editor editor = store.preferences.edit();
    // The stored expiry seconds are overwritten with Long.MIN_VALUE before getVIPInfo is called
    // below. apply updates the in-memory preferences at once and writes to disk in the background.
    editor.putLong("VIP_EXPIRED_TIME_SEC", Long.MIN_VALUE);
    editor.apply();

    VipInfo vip = taskMgr.getVIPInfo();
    updateVipStatus(vip, money);

    // The rereads VipInfo, which may be null, is posted on the main thread.
    BusUtil.postToMain(new VipEvent(vip));
  }  

  @Override
  public final void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    // Only the verify button is wired to onClick here.
    mBind.btnVerify.setOnClickListener(this);

    String rules = RawResourceUtils.readRawText(R.raw.reward_vip_rules);
    // Only a title on a single line matches, since . does not cross line breaks by default.
    rules = rules.replaceFirst("<title>.*</title>", "");
    String kefuHTML = RawResourceUtils.readRawText(R.raw.kefu_html);
    // The contact placeholders are filled in the contact snippet before it is spliced into the
    // rules at {{KEFU_HTML}}.
    kefuHTML = kefuHTML.replace("{{KEFU_QQ_URI}}", "mqqwpa://im/chat?chat_type=wpa&uin=100000001");
    kefuHTML = kefuHTML.replace("{{KEFU_QQ}}", "100000001");
    kefuHTML = kefuHTML.replace("{{KEFU_WX_URI}}", "https://work.weixin.qq.com/kfid/YOUR_KEFU_ID");
    rules = rules.replace("{{KEFU_HTML}}", kefuHTML);

    // Legacy mode separates block elements with blank lines.
    Spanned spanned = HtmlCompat.fromHtml(rules, HtmlCompat.FROM_HTML_MODE_LEGACY);
    mBind.rewardVipRulesHtml.setText(spanned);

    com.bumptech.glide.AppGlobals.enableLinks(mBind.rewardVipRulesHtml);

    VipPurchaseManager manager = (VipPurchaseManager)com.bumptech.glide.AppGlobals.g.getVipManager();

    VipInfo vip = manager.client.getVIPInfo();
    // This is the amount saved by an earlier successful claim, or 0 if there was none.
    int money = manager.primary.preferences.getInt("REWARD_MONEY", 0);
    updateVipStatus(vip, money);
  }

  /**
   * Checks the subtypes in order: null, PhoneLifeVip, ForeverVip, TimeVip. Any other subtype
   * leaves the views unchanged.
   */
  public final void updateVipStatus(VipInfo vip, int rewardMoney){
    if (vip == null) {
      mBind.imgVipLogo.setImageResource(R.drawable.vip_diamond_gray);
      mBind.txtVipInfo.setText("您目前是普通用户。");
      return;
    }
    if (vip instanceof PhoneLifeVip) {

      mBind.imgVipLogo.setImageResource(R.drawable.vip_diamond_gold);
      if(rewardMoney > 0){
        // divide without a scale throws ArithmeticException when the quotient has no exact decimal
        // form, and toPlainString keeps the result out of exponent notation.
        BigDecimal money = new BigDecimal(rewardMoney).divide(DateFormats.MONEY_DIVISOR);
        String moneydesc = money.toPlainString();
        String tip = "感谢您打赏过" + moneydesc + "元，已成为本机VIP!";
        mBind.txtVipInfo.setText(tip);
      }
      // With no reward amount, the text set earlier is kept and only its colour changes.
      mBind.txtVipInfo.setTextColor(Color.RED);
      mBind.inputLayout.setVisibility(View.GONE);
      return;
    }
    
    // Same steps as the device-lifetime case, but with the red logo and the permanent-VIP wording.
    if(vip instanceof ForeverVip){
      mBind.imgVipLogo.setImageResource(R.drawable.vip_diamond_red);
      if(rewardMoney > 0){
        BigDecimal money = new BigDecimal(rewardMoney).divide(DateFormats.MONEY_DIVISOR);
        String moneydesc = money.toPlainString();
        String tip = "感谢您打赏过" + moneydesc + "元，已成为永久VIP!";
        mBind.txtVipInfo.setText(tip);
      }
      mBind.txtVipInfo.setTextColor(Color.RED);
      mBind.inputLayout.setVisibility(View.GONE);
      return;
    }
    if(vip instanceof TimeVip){
      Date expiryDate = ((TimeVip) vip).getVIPExpiredTime();
      String expiry;
      // Debug builds show the fully formatted date, and other builds show year-month-day in the
      // default locale and time zone.
      if(CommonUtils.debugMode) expiry = CommUtil.fmtDate(expiryDate);
      else expiry = new SimpleDateFormat("yyyy-MM-dd").format(expiryDate);

      // secDiff holds milliseconds, and integer division truncates toward zero, so 4.9 days left
      // gives dayLeft 4, and an expiry passed by less than a day gives 0.
      long secDiff = expiryDate.getTime() - System.currentTimeMillis();
      int dayLeft = (int) (secDiff / DateUtils.DAY_IN_MILLIS);

      // Fewer than five whole days switches to the warning logo, and the count shown is dayLeft +
      // 1, so 4 whole days display as 5.
      if(dayLeft < 5){
        mBind.imgVipLogo.setImageResource(R.drawable.vip_diamond_blue_lt);
        String tip = "您的VIP权限已不足" + (dayLeft + 1) + "天";
        if(CommonUtils.debugMode) tip += "\n" + expiry;
        mBind.txtVipInfo.setText(tip);
      } else {
        mBind.imgVipLogo.setImageResource(R.drawable.vip_diamond_blue);
        String tip = "您的VIP权限还有" + (dayLeft + 1) + "天";
        if(CommonUtils.debugMode) tip += "\n" + expiry;
        mBind.txtVipInfo.setText(tip);
      }
    }
  }
}
