/*
 * Indexes a collection by a key function into a new HashMap. When two values give the same key,
 * the later one in iteration order replaces the earlier.
 */
package com.peldefen.keybox.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class MapUtil extends me.jzn.core.utils.ListUtil {

    public static <K, V> Map<K, V> collectList(Collection<V> resList, Function<V, K> kFunction) {
        Map<K, V> uniqueMap = new HashMap<>(resList.size());
        for (V v : resList) {
            uniqueMap.put(kFunction.apply(v), v);
        }
        return uniqueMap;
    }
}
