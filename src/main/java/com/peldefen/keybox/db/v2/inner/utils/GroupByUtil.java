/*
 * Splits a list into a LinkedHashMap from key to sub-list, using a key function supplied by the
 * caller; groups keep first-seen order and items keep list order.
 */
package com.peldefen.keybox.db.v2.inner.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * List分组，会返回Map<group key,List<T>,按原来的顺序返回
 * 默认按插入顺序返回
 */
public class GroupByUtil {

    @FunctionalInterface
    public interface HowToGetKey<K,T> {

        K getKey(T obj);
    }

    public static final <K,T> Map<K, List<T>> groupBy(List<T> srcList,HowToGetKey<K,T> getKey){
        Map<K, List<T>> group = new LinkedHashMap<>();
        for (T t : srcList) {
            K key = getKey.getKey(t);
            // groupBy looks up every key, so equal keys anywhere in the list end up in one group.
            List<T> innerList = group.get(key);
            if (innerList != null) {
                innerList.add(t);
            } else {
                //默认容量是10,一般不能这么大,所以不指定了
                List<T> list = new ArrayList<T>();
                list.add(t);
                group.put(key, list);
            }
        }
        return group;
    }

    /**
     * 源List已经排序
     */
    public static final <K,T> Map<K, List<T>> groupByAfterSort(List<T> srcList,HowToGetKey<K,T> getKey){
        Map<K, List<T>> group = new LinkedHashMap<>();
        K oldKey = null;
        for (T t : srcList) {
            K key = getKey.getKey(t);
            // Only the previous key is compared. For keys A,A,B,A the last A starts a fresh list
            // that replaces the first A group, giving A->[last A], B->[B]. A null key never
            // matches, so each null-keyed item replaces the previous null group.
            if(oldKey!=null && oldKey.equals(key)){
                group.get(oldKey).add(t);
            }else{
                List<T> innerList = new ArrayList<>();
                innerList.add(t);
                group.put(key, innerList);
                oldKey = key;
            }
        }
        return group;
    }

}
