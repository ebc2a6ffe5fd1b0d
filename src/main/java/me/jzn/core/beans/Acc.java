/*
 * Stores an account as a type and a value, serialised as "type:value". fromString splits at the
 * first colon and accepts only a known type name as the prefix; anything else is taken whole as a
 * name-type value. Equality covers both the type and the value.
 */
package me.jzn.core.beans;

import java.util.Objects;

/**
 * 账号:类型+值,以 "类型:值" 的形式保存(asString/fromString)。
 */
public class Acc {
    public enum AccType {
        name, uid
    }

    public final AccType type;
    public final String value;

    public Acc(String value) {
        this(AccType.name, value);
    }

    public Acc(AccType type, String value) {
        this.type = type;
        this.value = value;
    }

    /**
     * A null value is written as "name:null", and reading that back gives the value "null" as
     * text.
     */
    public String asString() {
        return type.name() + ":" + value;
    }

    /**
     * 解析 asString() 的结果;没有类型前缀的旧值当作 name 类型。
     */
    public static Acc fromString(String str) {
        if (str == null) {
            return null;
        }
        // Examples: "uid:a:b" gives type uid with value "a:b", while "bob", ":x" and "foo:bar" all
        // become name accounts holding the whole string.
        int idx = str.indexOf(':');
        if (idx > 0) {
            String sType = str.substring(0, idx);
            for (AccType t : AccType.values()) {
                if (t.name().equals(sType)) {
                    return new Acc(t, str.substring(idx + 1));
                }
            }
        }
        return new Acc(AccType.name, str);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Acc)) return false;
        Acc acc = (Acc) o;
        return type == acc.type && Objects.equals(value, acc.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, value);
    }

    @Override
    public String toString() {
        return asString();
    }
}
