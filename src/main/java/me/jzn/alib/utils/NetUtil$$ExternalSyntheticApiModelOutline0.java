/*
 * Collects small static helpers that each wrap one platform or JDK call, such as building a
 * LocaleList or StringJoiner, wrapping an IOException, reading a ClassValue cache, or taking the
 * read or write view of a StampedLock. Most helpers share the name m, so the argument types pick
 * the call.
 */
package me.jzn.alib.utils;

import android.os.LocaleList;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.StringJoiner;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.StampedLock;
import java.util.stream.Stream;

/**
 * 对高版本API调用的简单包装
 */
public final class NetUtil$$ExternalSyntheticApiModelOutline0 {
    public static LocaleList m(Locale[] locales) {
        return new LocaleList(locales);
    }

    public static UncheckedIOException m(IOException cause) {
        return new UncheckedIOException(cause);
    }

    public static Object m(ClassValue<?> cache, Class clazz) {
        return cache.get(clazz);
    }

    public static StringJoiner m(CharSequence delimiter) {
        return new StringJoiner(delimiter);
    }

    public static Lock m(StampedLock lock) {
        // asReadLock returns a Lock whose lock and unlock go through the stamped lock's read mode;
        // m$1 gives the write-mode view of the same lock.
        return lock.asReadLock();
    }

    public static StampedLock m() {
        return new StampedLock();
    }

    public static Stream m(Object[] values) {
        return Arrays.stream(values);
    }

    public static void m_2() {
    }

    public static Lock m$1(StampedLock lock) {
        return lock.asWriteLock();
    }

    public static void m$1() {
    }

    public static void m$2() {
    }
}
