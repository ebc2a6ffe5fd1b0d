/*
 * Declares the network operations the app relies on: logging in with a NetLoginType to get a
 * NetUser, opening mail screens, and emailing a backup file.
 */
package com.peldefen.keybox.net;

import android.content.Context;

import com.peldefen.keybox.lib.misc.EmailInfo;

import io.reactivex.Maybe;

import java.io.File;

import me.jzn.frwext.rx.RxActivityResult;

/**
 * Desc: 网络管理器
 */

public interface NetManager {
    NetUser login(NetLoginType loginType);

    void jumptoMailEditForSend(Context context);

    Maybe<EmailInfo> jumpToMeForAutoSend(RxActivityResult rxActivity, String pass);

    /**
     * 发送备份邮件
     */
    void backupToEmail(EmailInfo emailInfo, File file);
}
