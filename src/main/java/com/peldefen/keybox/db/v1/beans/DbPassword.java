/*
 * Plain record for one saved password, matching a pwd row, plus child data (QA pairs,
 * sub-passwords, a third-party login) that PasswordDao reads and writes in separate tables.
 */
package com.peldefen.keybox.db.v1.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * Db对应的数据库操作对象，所有属性为public
 */
public class DbPassword implements Serializable {
    public Integer id;
    public int groupId;
    public String name; //需要加密
    public String logo;
    public String account; //需要加密
    public String password; //需要加密
    public String ptnPassword; //需要加密
    public String fpPassword; //需要加密
    public String remark; //需要加密
    public boolean favorite;
    public Date createTime;
    public Date modifyTime;

    public DbPasswordQA[] qas; //不在pwd表中
    public DbSubPassword[] subPasswords; //不在pwd表中
    public DbThirdPartPassword thirdPartPassword; //不在pwd表中
    public Map<String, String> extras; //不在数据库中

    @Override
    public String toString() {
        // Prints only groupId, name, account and favorite, so the password fields, remark and
        // child data never appear in the string.
        return groupId + "/" + name + "/" + account + "/" + "/" + favorite;
    }
}
