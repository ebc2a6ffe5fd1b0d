/*
 * Screen offering ways to get a VIP code by leaving a review. onCreate wires three bound buttons
 * to this activity, and onClick dispatches on which of those views was tapped, handing off to
 * ShareHelper or opening a page in the browser.
 */
package com.peldefen.keybox.vip.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import helpers.ShareHelper;

import app.annotation.StringResource;

import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.netless.databinding.ActCommentVipBinding;

import me.jzn.frwext.rx.RxActivityResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.db.convert.AppUtils;

@StringResource("评论获取VIP码")
public class CommentVipActivity extends CommToolbarActivity<ActCommentVipBinding>
        implements View.OnClickListener {
    public static final Logger logger = LoggerFactory.getLogger(CommentVipActivity.class);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new RxActivityResult(this);

        AppHelpers.setClickListener(this, mBind.comment, mBind.sendToWx, mBind.sendToQq);
    }

    @Override
    public void onClick(View view) {
        if (view == mBind.comment) {
            ShareHelper.openCommentPage(this);
        } else if (view == mBind.sendToQq) {
            ShareHelper.shareToQq(this);
        } else if (view == mBind.sendToWx) {
            // The customer-service chat opens as a web page in the browser, under the given title,
            // instead of going through a share helper like the other two buttons.
            AppUtils.openUriInBrowser(this, Uri.parse("https://work.weixin.qq.com/kfid/KFID_PLACEHOLDER"), "微信客服");
        }
    }
}
