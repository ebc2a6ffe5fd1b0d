/*
 * Plain export record for one stored password entry. It holds scalar account fields, a string map
 * of extras and three Date fields. It also holds nested arrays of downgrades, third-party
 * passwords, sub-passwords and question-answer pairs.
 */
package com.peldefen.keybox.export.model;

import androidx.annotation.Keep;

import java.util.Date;
import java.util.Map;

/**
 * 基本密码定义
 */
@Keep
public class ExPassword {
    public int id;
    public String name;
    public String url;
    public String account;
    public String password;
    public String remark;
    public String type;
    public String logo;
    public String androidPkg;
    public Map<String,String> extras;
    public ExPasswordDowngrade[] downgrades;
    public ExThirdPartPassword[] thirdPartPasswords;
    public boolean favorite;
    public Date modifyTime;
    public Date createTime;
    public Date expireTime;
    public String privateKey;

    public String[] imgs;//图片文件名数组
    public String[] files;//文件文件名数组
    public ExSubPassword[] subPasswords;

    public ExPasswordQA[] qas;
    public String passTips; //密码贴士
    public String bindPhone; //关联手机号码
    public String bindEmail; //关联邮箱地址
    public String bindIdCard; //关联身份证号
    public String randPassConfig; //随机密码配置
    public String fpPassword; //指纹密码
    public String ptnPassword; //图案密码
    public String[] mnemonics; //安全密钥，助记词

    @Override
    public String toString() {
        // Joins name, account and favorite with "/" and "//", so for example "a/b//true" comes
        // out; the password is never included.
        return name+"/"+account+"//"+favorite;
    }
}
