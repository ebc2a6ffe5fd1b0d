/*
 * Creates mutable ArrayList and HashSet copies from collections or arrays, boxing int and float
 * arrays element by element. It also unboxes Integer and Long lists back into primitive arrays.
 */
package me.jzn.core.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ListUtil {

    public static <T> ArrayList<T> newArrayList(Collection<T> collection) {
        return new ArrayList<>(collection);
    }

    @SafeVarargs
    public static <T> ArrayList<T> newArrayList(T... arr) {
        // A null array, such as an explicit null argument, yields an empty list instead of an
        // exception; calling with no arguments also gives an empty list.
        if (arr == null) return new ArrayList<>(0);
        ArrayList<T> result = new ArrayList<>(arr.length);
        Collections.addAll(result, arr);
        return result;
    }

    public static ArrayList<Integer> newArrayList(int... arr) {
        if (arr == null) return new ArrayList<>(0);
        ArrayList<Integer> result = new ArrayList<>(arr.length);
        for (int i : arr) {
            result.add(i);
        }
        return result;
    }

    public static ArrayList<Float> newArrayList(float... arr) {
        if (arr == null) return new ArrayList<>(0);
        ArrayList<Float> result = new ArrayList<>(arr.length);
        for (float f : arr) {
            result.add(f);
        }
        return result;
    }

    public static <T> HashSet<T> newHashSet(Collection<T> c) {
        return new HashSet<>(c);
    }

    public static <T> HashSet<T> newHashSet(T... arr) {
        // Duplicates in the array collapse, so the set can end up smaller than arr.length.
        if (arr == null) return new HashSet<>(0);
        HashSet<T> result = new HashSet<>(arr.length);
        Collections.addAll(result, arr);
        return result;
    }

    public static int[] toIntArray(List<Integer> cc) {
        final int[] ints = new int[cc.size()];
        final int len = cc.size();
        for (int i = 0; i < len; i++) {
            // Unboxing throws NullPointerException if the list holds a null element.
            ints[i] = cc.get(i);
        }
        return ints;
    }

    public static long[] toLongArray(List<Long> cc) {
        final long[] longs = new long[cc.size()];
        final int len = cc.size();
        for (int i = 0; i < len; i++) {
            longs[i] = cc.get(i);
        }
        return longs;
    }

}
