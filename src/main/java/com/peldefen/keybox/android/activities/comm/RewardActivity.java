/*
 * Offers two tip options. The Alipay button builds an alipays scheme URI that carries the
 * URL-encoded QR link, and tries to open it, showing an alert when the launch fails. The WeChat
 * button reveals the QR layout. Its image has a long-press context menu with one item, which runs
 * a task and hands the result to EventDispatcher 16.
 */
package com.peldefen.keybox.android.activities.comm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.StringConcat;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.databinding.ActRewardBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.lib.base.OutOfSession;

import me.jzn.core.utils.StrUtil;

import app.keybox.callbacks.EventDispatcher;

import me.jzn.core.exceptions.UnableToRunHereException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import app.task.TaskRunner;

import org.slf4j.Logger;

import me.jzn.alib.ALib;

import me.jzn.framework.utils.RxUtil;

@OutOfSession
public class RewardActivity extends CommToolbarActivity<ActRewardBinding> implements View.OnClickListener{

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("打赏");
        AppHelpers.setClickListener(this, mBind.alipay, mBind.wxpay );
        // Long-pressing the WeChat QR image opens the menu built in onCreateContextMenu.
        registerForContextMenu( mBind.wxpayImg);
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Item id 1 is the id onContextItemSelected checks for.
        menu.add(0, 1,0, "发送到微信");
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        if(item.getItemId()==1){

            RxUtil.createSingleInMain(this,new TaskRunner(11, this))
                    .subscribe(new EventDispatcher(16, this), RxUtil.DEF_ERROR_CONSUMER);
        }
        super.onContextItemSelected(item);
        // True is returned for every item, so any selection is treated as handled.
        return true;
    }

    @Override
    public void onClick(View view) {
        ActRewardBinding b = mBind;
        if (view == b.alipay) {
            // 跳转到支付宝个人码
            // 原内容文本
            Logger logger=ALib.log();
            Charset charset = StrUtil.CS_UTF8;
            String rawText = "https://qr.alipay.com/placeholder-code";
            String codeur;
            try {
                // Encoded so the whole link survives as a single query parameter; every Java
                // platform must support UTF-8, so the catch only satisfies the checked exception.
                codeur = URLEncoder.encode(rawText, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new UnableToRunHereException(e);
            }
            // 要跳转的功能页面完整URL
            String url = StringConcat.concatPair("alipays://platformapi/startapp?appId=20000067&url=", codeur);
            // 启动支付宝的Intent
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                // Any throwable from the launch, such as no activity handling the alipays scheme,
                // is logged and turned into an alert instead of a crash.
                startActivity(intent);
            }catch (Throwable t){
                logger.warn("跳转支付宝错误,可能没有安装支付宝:",t);
                showAlert("您的支付宝版本不支持或您尚未安装支付宝",false);
            }

        } else if (view == b.wxpay) {
            // Only made visible here; nothing in this class hides it again.
            b.wxpayLayout.setVisibility(View.VISIBLE);
        }
    }
}
