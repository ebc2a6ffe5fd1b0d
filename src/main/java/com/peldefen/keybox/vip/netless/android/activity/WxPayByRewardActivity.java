/*
 * Guides a user through paying a reward with a remark that identifies the device and the chosen
 * sku. onCreate splits a raw HTML template into a step list and a tips block, fills the remark and
 * contact placeholders into the steps, renders both, and registers the payment image for a
 * one-item context menu that starts a background task. When a browser cannot be opened, onFallback
 * copies the same remark and tells the user to paste it. Each path reads the sku from the
 * EXTRA_SKU string extra.
 */
package com.peldefen.keybox.vip.netless.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.text.HtmlCompat;

import app.keybox.ActionHandler;
import app.db.convert.AppUtils;
import app.util2.ClickTagHandler;
import app.util2.HtmlUtils;
import app.util2.RawResourceUtils;
import app.task.TaskRunner;
import app.vip.VipPurchaseManager;

import me.jzn.framework.utils.RxUtil;
import me.jzn.framework.utils.TmpDebugUtil;

import app.browser.BrowserFallbackListener;

import vipsku.RewardSku;

import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.netless.databinding.ActWxPayByRewardBinding;

public class WxPayByRewardActivity
extends CommToolbarActivity<ActWxPayByRewardBinding>
implements BrowserFallbackListener {

  @Override
  public final void onFallback(){
    Intent in = getIntent();
    // valueOf throws if the extra is absent or names no RewardSku constant.
    RewardSku sku = RewardSku.valueOf(in.getStringExtra("EXTRA_SKU"));
    String remark = buildRemark(sku);

    app.util.AppUtils.copyToClipboard("复制:", remark);
    showAlert("已复制【"+remark+"】,请打赏时粘贴到备注中。", false);
  }
    
  @Override
  public final void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    com.bumptech.glide.AppGlobals.enableLinks(mBind.textStep);
    com.bumptech.glide.AppGlobals.enableLinks(mBind.textTips);
    
    Intent in = getIntent();
    RewardSku sku = RewardSku.valueOf(in.getStringExtra("EXTRA_SKU"));

    //HTML
    String rawHTML = RawResourceUtils.readRawText(R.raw.wxpay_by_reward_tips);

    //标题
    CharSequence title = HtmlUtils.extractTagContent(0, rawHTML, "title");
    // The template's title element becomes the screen title.
    setTitle(title);

    rawHTML = HtmlUtils.extractTagContent(0, rawHTML, "body");
    // Only the first self-closing img tag in the body is removed.
    rawHTML = rawHTML.replaceFirst("<img[^>]*/>", "");

    CharSequence step = "<ul>"+HtmlUtils.extractTagContent(0, rawHTML, "ul")+"</ul>";
    // The div search starts at an offset equal to step's length, so a div that begins before that
    // offset is skipped.
    CharSequence tips = "<div>"+HtmlUtils.extractTagContent(step.length(), rawHTML, "div")+"</div>";

    TmpDebugUtil.debug("step:\n"+step);
    TmpDebugUtil.debug("tips:\n"+tips);

    //简单的文本段落
    Spanned spanned = HtmlCompat.fromHtml((String)tips, HtmlCompat.FROM_HTML_MODE_LEGACY);
    mBind.textTips.setText(spanned);

    //复杂的列表项
    String remark = buildRemark(sku);
    // The remark is the device id and the sku label joined by a space.
    step = ((String)step).replace("{REMARK}", remark);
    //客服地址
    step = ((String)step).replace("{KEFU_URL}", "https://work.weixin.qq.com/kfid/YOUR_KEFU_ID");

    //链接点击事件
    ClickTagHandler tagHandler = new ClickTagHandler(1, this);
    // The tag handler receives this activity, which also serves as the BrowserFallbackListener.
    spanned = HtmlUtils.toSpanned((String)step, tagHandler);

    // drop trailing line breaks
    if (spanned instanceof Editable) {
      Editable editable = (Editable)spanned;
      // Walks back to the last non-newline character. For "ab\n\n", new_len ends at 2 and both
      // newlines are deleted. Text with no trailing newline ends with new_len equal to the length,
      // which becomes -1, so nothing is deleted. Text made only of newlines also ends at -1.
      int new_len = editable.length() - 1;
      for ( ; new_len > -1; new_len--) {
        if (editable.charAt(new_len) != '\n') {
          new_len++;
          break;
        }
      }
      if (new_len == editable.length())
        new_len = -1;
      if (new_len > -1)
        editable.delete(new_len, editable.length());
    }

    mBind.textStep.setText(spanned);

    // Long-pressing the payment image opens the menu built in onCreateContextMenu.
    registerForContextMenu(mBind.wxrewardImg);
  }

  @Override
  public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
    super.onCreateContextMenu(menu, v, menuInfo);
    int group = 0;
    int id = 1;
    // Item id 1 is the one matched in onContextItemSelected.
    menu.add(group, id, 0, "发送到微信文件传输助手");
  }

  @Override
  public final boolean onContextItemSelected(final MenuItem item){
    switch(item.getItemId()){
      case 1:{
        // The task and its result handler both receive this activity, and errors go to RxUtil's
        // default consumer.
        RxUtil.createSingleInMain(this, new TaskRunner(0, this))
            .subscribe(new ActionHandler(3, this), RxUtil.DEF_ERROR_CONSUMER);
      }break;
    }
    // Returns true for every item, including ids other than 1, after calling the superclass.
    super.onContextItemSelected(item);
    return true;
  }

  public static final String buildRemark(RewardSku sku){
    VipPurchaseManager manager = (VipPurchaseManager) com.bumptech.glide.AppGlobals.g.getVipManager();
    // The generated device id comes before the sku label in the remark.
    String deviceid = AppUtils.generateDeviceId();
    return deviceid +" "+ sku.label;
  }
  
}
