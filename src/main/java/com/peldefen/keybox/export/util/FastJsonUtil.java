/*
 * Binds a fastjson array to a typed Java array in one call.
 */
package com.peldefen.keybox.export.util;

import com.alibaba.fastjson.JSONArray;

import java.lang.reflect.Array;
import java.util.List;

/**
 * fastjson的JSONArray转换成指定类型的数组
 */
public class FastJsonUtil {


    public static <T> T[] toArray(JSONArray arr, Class<T> clz) {
        List<T> list = arr.toJavaList(clz);
        int size = list.size();
        // Array.newInstance gives the array the runtime element type clz, so the cast holds and an
        // empty input yields a zero-length array.
        T[] array = (T[]) Array.newInstance(clz, size);
        return list.toArray(array);
    }
}
