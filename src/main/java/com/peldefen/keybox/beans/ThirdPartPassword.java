/*
 * Serializable link from a password to a third-party account, holding a logo, the linked account
 * and password, and a link id.
 */
package com.peldefen.keybox.beans;

import java.io.Serializable;

public class ThirdPartPassword implements Serializable {
    private static final long serialVersionUID = 1L;

    public String logo;//第三方厂商logo
    public String account;//关联账号，即关联的第三方账号
    public String password;//关联密码，第三方密码
    public Integer linkId;//关联id
}
