/*
 * Declares what the app needs from other modules: a purchase manager and a password-leak lookup,
 * both supplied by an injected implementation.
 */
package com.peldefen.keybox.contracts;

import androidx.annotation.Keep;

import me.jzn.framework.baseui.BaseActivity;

import app.vip.VipManager;

/**
 *
 * 引入多方代码的依赖合同。与之对应的类，弱依赖他方合同的实现，外部通过DI注入实现。
 *   DI依赖注入：构造函数赋值
 *
 */
@Keep
public interface NetContract {
    /**
     *
     * @return 购买管理者，单例
     */
    VipManager getVipManager();
    void gotoQueryPassLeak(BaseActivity activity, String[][] accountArray);
}
