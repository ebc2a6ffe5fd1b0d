/*
 * Assorted helpers: value-type checks, short app and device description strings, padding a byte
 * array with random bytes at both ends and stripping that padding, writing a Bitmap to a stream,
 * and finding an implementation class by naming convention.
 */
package com.peldefen.keybox.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import me.jzn.core.utils.ArrayUtil;
import me.jzn.core.utils.CommUtil;
import me.jzn.framework.utils.SysUtil;

public class MiscUtil {
    /**
     * 提供提前判断是int,boolean等原始类型
     */
    public static boolean isPrimitive(Class<?> clazz) {
        if (clazz.isPrimitive()) {
            return true;
        }
        if (CommUtil.isSubClass(clazz, CharSequence.class)) {
            return true;
        }
        if (CommUtil.isSubClass(clazz, Number.class)) {
            return true;
        }
        if (CommUtil.isSubClass(clazz, Boolean.class)) {
            return true;
        }
        if (CommUtil.isSubClass(clazz, Character.class)) {
            return true;
        }
        if (clazz.isEnum()) {
            return true;
        }
        return false;
    }

    /**
     * Object variant of the check. Boxed values arrive as wrapper objects, so the
     * Class.isPrimitive test of the overload is not needed.
     */
    public static boolean isPrimitive(Object o) {
        if (o instanceof CharSequence) {
            return true;
        }
        if (o instanceof Number) {
            return true;
        }
        if (o instanceof Boolean) {
            return true;
        }
        if (o instanceof Character) {
            return true;
        }
        if (o.getClass().isEnum()) {
            return true;
        }
        return false;
    }

    public static String getAppinfo(Context context) {
        String version = String.format("%s(%d)", context.getPackageName(), SysUtil.getVerCode());
        return version;
    }

    public static String getSysinfo(Context context) {
        int api = Build.VERSION.SDK_INT;
        String brand = "BRD:" + Build.BRAND;
        String model = "MOD:" + Build.MODEL;
        String fct = "MF:" + Build.MANUFACTURER;
        // The result has the shape "android <release>(<api>)/BRD:<brand>(MOD:<model>)
        // MF:<manufacturer>".
        String sys = String.format("android %s(%d)/%s(%s) %s", Build.VERSION.RELEASE, api, brand, model, fct);
        return sys;
    }

    /**
     * Wraps data between two blocks of len random bytes, so the result is data.length + 2 * len
     * long; 10 bytes with len 4 give 18 bytes. removeRandom with the same len recovers the data.
     */
    public static byte[] addRandom(byte[] data, int len) {
        Random rand = ThreadLocalRandom.current();
        byte[] part1 = new byte[len];
        byte[] part2 = new byte[len];
        rand.nextBytes(part1);
        rand.nextBytes(part2);
        byte[] content = ArrayUtil.merge(part1, data, part2);
        return content;
    }

    public static byte[] removeRandom(byte[] data, int len) {
        // Keeps the bytes from index len up to data.length - len, so 18 bytes with len 4 give
        // bytes 4 to 13.
        byte[] content = Arrays.copyOfRange(data, len, data.length - len);
        return content;
    }

    public static void saveNotRecycle(Bitmap bmp, Bitmap.CompressFormat fmt, int quality, OutputStream os) {
        try {
            // The stream is closed even if compress throws, and the Bitmap itself is left
            // unrecycled.
            bmp.compress(fmt, quality, os);
        } finally {
            CommUtil.close(os);
        }
    }

    public static <T> Class<T> loadImplClass(Class<T> baseClz) {
        // Looks for a class named after the base class plus "Impl" in the same package, so
        // com.x.Foo maps to com.x.FooImpl. It returns null when no such class loads.
        String implClzName = String.format("%s.%sImpl", baseClz.getPackage().getName(), baseClz.getSimpleName());
        try {
            Class<T> implClz = (Class<T>) Class.forName(implClzName);
            return implClz;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
