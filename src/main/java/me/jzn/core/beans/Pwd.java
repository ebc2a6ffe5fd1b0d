/*
 * A password of one type and its text value. It is written as "TYPE:value", for example
 * "TXT:1234", and equality compares both the type and the value.
 */
package me.jzn.core.beans;

import java.util.Objects;

/**
 * 密码:类型+值;asString() 为 "类型:值",派生密钥时用它的字节。
 */
public class Pwd {
    /** TXT:文字密码, PTN:图案, FP:指纹 */
    public enum PwdType {
        TXT, PTN, FP
    }

    public final PwdType type;
    public final String value;

    public Pwd(String value) {
        this(PwdType.TXT, value);
    }

    public Pwd(PwdType type, String value) {
        this.type = type;
        this.value = value;
    }

    public String asString() {
        return type.name() + ":" + value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Pwd)) return false;
        Pwd pwd = (Pwd) o;
        // The same text under different types is not equal: TXT "1234" and PTN "1234" count as
        // different passwords.
        return type == pwd.type && Objects.equals(value, pwd.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, value);
    }
}
