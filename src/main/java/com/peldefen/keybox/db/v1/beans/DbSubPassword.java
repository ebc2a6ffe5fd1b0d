package com.peldefen.keybox.db.v1.beans;

import java.io.Serializable;

/**
 * 一个密码可以对应多对子密码，如credit card。
 * 存入数据库前需要做加密，从数据库取出需要做解密，见{@link com.peldefen.keybox.db.v1.dao.PasswordDao}。
 * 所有属性为public
 */
public class DbSubPassword implements Serializable {
    /**
     * Saved as one sub_pwd row per entry, keyed by pwd_id.
     */
    public String name; //需要加密
    public String password; //需要加密
}
