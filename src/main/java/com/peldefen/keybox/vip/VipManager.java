/*
 * Declares the VIP-level operations the app uses: opening the become-VIP page, limiting the number
 * of passwords and accounts, and reading the current VIP info.
 */
package com.peldefen.keybox.vip;

import androidx.annotation.Keep;
import androidx.lifecycle.LifecycleOwner;

import me.jzn.framework.baseui.BaseActivity;

import p2.Subscription;

import x1.VipPref;

/**
 * 用于一些和VIP等级相关的操作的封装，如检查密码数是否须要限制。
 */
@Keep
public interface VipManager {
    /**
     * VIP码过期前提醒用户的天数
     */
    long VIP_CODE_EXPIRE_TIME_WARN_DAY = 2L;

    /**
     * 跳转到成为VIP的页面
     */
    void gotoToBeVipPage(BaseActivity activity);
    /**
     * Starts the password-count check for the given preference and returns its Subscription.
     */
    Subscription checkPassCnt(LifecycleOwner owner, VipPref preference);

    /**
     * 是否可以再添加帐户，非VIP已有1个帐户就不能再加了
     */
    boolean checkUserCnt();

    /**
     * 返回VipInfo, 如果非VIP则返回null
     */
    VipInfo getVIPInfo();
}
