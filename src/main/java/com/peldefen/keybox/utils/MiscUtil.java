/*
 * Helpers that create RxPermissions for an activity and test whether a class or value is a simple
 * value type.
 */
package com.peldefen.keybox.utils;

import android.support.v4.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jzn.core.utils.CommUtil;

public class MiscUtil {
    public static RxPermissions getRxPermissions(FragmentActivity act) {
        return new RxPermissions(act);
    }

    /**
     * Accepts Java primitives, enums, and types that CommUtil.isSubClass relates to CharSequence,
     * Number, Boolean or Character.
     */
    public static boolean isPrimitive(Class<?> c) {
        return c.isPrimitive() || CommUtil.isSubClass(c, CharSequence.class) || CommUtil.isSubClass(c, Number.class) || CommUtil.isSubClass(c, Boolean.class) || CommUtil.isSubClass(c, Character.class) || c.isEnum();
    }

    public static boolean isPrimitive(Object obj) {
        // obj must be non-null, since each instanceof test fails on null and getClass() then
        // throws.
        return obj instanceof CharSequence || obj instanceof Number || obj instanceof Boolean || obj instanceof Character || obj.getClass().isEnum();
    }
}
