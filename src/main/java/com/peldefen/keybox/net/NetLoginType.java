package com.peldefen.keybox.net;

/**
 * Desc: app的登录方式
 */

public enum NetLoginType {
    /**
     * Platforms a login can go through; stored in NetUser.loginType.
     */
    WX, QQ
}
