/*
 * Adds mapping helpers that apply a function to every element of a collection and gather the
 * results in a new list or set.
 */
package com.peldefen.keybox.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ListUtil extends me.jzn.core.utils.ListUtil {

    /**
     * Keeps input iteration order and duplicates, so the output size always equals the input size.
     */
    public static <T, R> List<R> collectList(Collection<T> resList, Function<T, R> mapper) {
        List<R> uniqueList = new ArrayList<>(resList.size());
        for (T r : resList) {
            uniqueList.add(mapper.apply(r));
        }
        return uniqueList;
    }

    /**
     * Duplicate mapped values collapse by equals/hashCode, and the HashSet keeps no order.
     */
    public static <T, R> Set<R> collectSet(Collection<T> resList, Function<T, R> mapper) {
        Set<R> uniqueList = new HashSet<>(resList.size());
        for (T r : resList) {
            uniqueList.add(mapper.apply(r));
        }
        return uniqueList;
    }
}
