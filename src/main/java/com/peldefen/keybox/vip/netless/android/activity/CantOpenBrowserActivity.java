/*
 * Shows a link that could not be opened in a browser, rendered from the intent's data into an HTML
 * template, and lets the user copy it. onCreate and onNewIntent both call renderLink, so a reused
 * instance shows the newest intent's link. onClick copies the data URI of getIntent() to the
 * clipboard and asks the user to paste it into a browser by hand.
 */
package com.peldefen.keybox.vip.netless.android.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.dispatch.CallbackDispatcher;
import util.CommonUtils;
import app.util.AppUtils;
import app.util2.ClickTagHandler;
import app.util2.HtmlUtils;
import app.util2.RawResourceUtils;

import com.alibaba.fastjson2.ThrowHelper;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.netless.databinding.ActCantOpenBrowserBinding;

import me.jzn.framework.utils.TmpDebugUtil;

public class CantOpenBrowserActivity extends CommToolbarActivity<ActCantOpenBrowserBinding>
    implements View.OnClickListener {
  
  @Override
  public void onClick(View view){
    if(view == mBind.txtCopy){
      // The data is stored as a raw URI clip, not as plain text.
      ClipData clip = ClipData.newRawUri("链接:", getIntent().getData());
      ContextCompat.getSystemService(AppUtils.appContext, ClipboardManager.class).setPrimaryClip(clip);
      showAlert("链接已复制，请手动打开浏览器进行粘贴!", false);
    }
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    // This setup is done once, and renderLink only replaces the text, so links rendered for later
    // intents keep it.
    AppGlobals.enableScrolling(mBind.text);
    AppGlobals.enableLinks(mBind.text);
    renderLink(this.getIntent());
  }  
    
  @Override
  public final void onNewIntent(final Intent intent){
    super.onNewIntent(intent);
    renderLink(intent);
  }

  public final void renderLink(Intent intent){
    //HTML
    String rawHTML = RawResourceUtils.readRawText(R.raw.cant_open_browser);
    // Only the body content of the raw HTML resource is kept, so head and title markup never reach
    // the view.
    rawHTML = HtmlUtils.extractTagContent(0, rawHTML, "body");

    //获取链接地址
    String uri = intent.getDataString();
    // In debug builds a missing data URI is raised as an illegal argument instead of being
    // rendered.
    if(CommonUtils.debugMode && uri == null){
      ThrowHelper.throwIllegalArgument("URI from data不能为空!");
      return;
    }

    // Every {LINK} placeholder in the template gets the URI string.
    rawHTML = rawHTML.replace("{LINK}", uri);
    TmpDebugUtil.debug("rawHTML:\n{}", rawHTML);

    //链接点击事件
    ClickTagHandler tagHandler = new ClickTagHandler(1, new CallbackDispatcher(2, this));
    Spanned spanned = HtmlUtils.toSpanned(rawHTML, tagHandler);

    mBind.text.setText(spanned);
  }  

}
