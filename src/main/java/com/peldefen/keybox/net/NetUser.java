package com.peldefen.keybox.net;

/**
 * Desc: 当前登录的用户信息
 */

public class NetUser {
    /** 平台话用户id */
    public String id;
    /** 平台话openid */
    public String openid;
    /** 用户名 */
    public String nick;
    /** 头像把base64 */
    public String avatarBase64;
    /** 登录的方式 */
    public NetLoginType loginType;
    /** 平台标识下的账号名或手机号 */
    public String accName;
}
