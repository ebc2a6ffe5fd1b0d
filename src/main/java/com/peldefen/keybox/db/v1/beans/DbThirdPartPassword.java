/*
 * The single third-party login attached to a password, stored as one thirdpard row keyed by the
 * owning password's pwd_id.
 */
package com.peldefen.keybox.db.v1.beans;

import java.io.Serializable;

/**
 * 一个密码可以对应一个第三方登录密码。比如fb登录
 * 存入数据库前需要做加密，从数据库取出需要做解密，见{@link com.peldefen.keybox.db.v1.dao.PasswordDao}。
 * 所有属性为public
 */
public class DbThirdPartPassword implements Serializable {
    public Integer linkId; //指向已存在的密码
    public String logo;
    public String account; //需要加密
    public String password; //需要加密
}
