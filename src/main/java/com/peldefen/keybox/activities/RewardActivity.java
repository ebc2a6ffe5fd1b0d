/*
 * Tip screen with two payment buttons. The Alipay button URL-encodes a QR code address and appends
 * it to an alipays: launch URL. It opens that URL with ACTION_VIEW and shows an error if no app
 * can handle it. The WeChat button reveals a layout holding a QR code. A long press on that QR
 * code opens a context menu whose single item runs RewardContextMenuAction asynchronously, with
 * results going to RewardCallback.
 */
package com.peldefen.keybox.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.StringConcat;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b4.ActivityHelper;

import com.peldefen.keybox.databinding.ActRewardBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import e5.WrappedException;

import f5.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import k1.RewardCallback;
import k1.RewardContextMenuAction;

import q5.AsyncTasks;

import y4.ActivityNavigator;

/**
 * 打赏
 */
public class RewardActivity extends CommToolbarActivity<ActRewardBinding> implements View.OnClickListener {

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("打赏");

        ActivityNavigator.setClickListeners(this, binding.btnAlipay, binding.btnWechat);

        // Registering the QR code view makes a long press on it call onCreateContextMenu.
        registerForContextMenu(binding.wechatQrcode);
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Item id 1 is the id that onContextItemSelected checks for.
        menu.add(0, 1, 0, "发送到微信");
    }

    @Override
    public final boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == 1) {
            // The action runs through AsyncTasks.create. Success goes to RewardCallback and errors
            // go to the shared ActivityHelper.errorHandler.
            AsyncTasks.create(this, new RewardContextMenuAction(this))
                .subscribe(new RewardCallback(this), ActivityHelper.errorHandler);
        }
        super.onContextItemSelected(item);
        // Returns true for every item, whatever the superclass call reports.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnAlipay) {
            Charset charset = StringUtil.DEFAULT_CHARSET;
            String url;
            try {
                // Encoding turns characters such as ":" and "/" into percent escapes, so the whole
                // address fits as one query value. ISO-8859-1 is a charset every Java platform
                // supports, so the checked exception is only wrapped.
                url = URLEncoder.encode("https://qr.alipay.com/YOUR_ALIPAY_QR_CODE", "ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                throw new WrappedException(e);
            }
            url = StringConcat.concatLegacy("alipays://platformapi/startapp?appId=20000067&url=", url);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                // Catching Throwable also covers ActivityNotFoundException, which is thrown when
                // no installed app handles the alipays: scheme.
                startActivity(intent);
            } catch (Throwable e) {
                showError("您的支付宝版本不支持或您尚未安装支付宝");
            }
        } else if (v == binding.btnWechat) {
            // The layout is only ever shown here; nothing in this class hides it again.
            binding.wechatLayout.setVisibility(View.VISIBLE);
        }
    }
}
