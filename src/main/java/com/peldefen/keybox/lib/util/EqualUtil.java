/*
 * Compares two objects structurally. Null equals an empty List, Map or array, and value types such
 * as strings, numbers, enums, dates and files are decided by equals alone. Arrays, Lists and Maps
 * are compared element by element through recursive deepEqual calls, and objects of the same class
 * then also have their public instance fields compared. Any other Collection type raises
 * UnsupportedOperationException.
 */
package com.peldefen.keybox.lib.util;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.jzn.core.exceptions.UnableToRunHereException;
import me.jzn.framework.utils.TmpDebugUtil;

public class EqualUtil {
    public static <T> boolean deepEqual(T a, T b) {
        if (a == null) {
            return _isNull(b);
        }
        if (b == null) {
            return _isNull(a);
        }
        // A true equals result is accepted at once; only when it fails do the value-type and class
        // checks below decide whether to look deeper. Two Strings with different text return false
        // at the canEquals check without any reflection.
        if (a.equals(b)) {
            return true;
        }
        if (canEquals(a) && canEquals(b)) {
            return false;
        }
        Class<?> clazz1 = a.getClass();
        Class<?> clazz2 = b.getClass();
        // Different runtime classes never match, so an Integer[] and an Object[] holding the same
        // values compare unequal.
        if (!clazz1.equals(clazz2)) {
            return false;
        }
        if (clazz1.isArray()) {
            int n = Array.getLength(a);
            if (n != Array.getLength(b)) {
                return false;
            }
            for (int i = 0; i < n; i++) {
                if (!deepEqual(Array.get(a, i), Array.get(b, i))) {
                    return false;
                }
            }
        } else if (a instanceof List) {
            List<?> list1 = (List<?>) a;
            List<?> list2 = (List<?>) b;
            if (list1.size() != list2.size()) {
                return false;
            }
            int n = list1.size();
            for (int i = 0; i < n; i++) {
                if (!deepEqual(list1.get(i), list2.get(i))) {
                    return false;
                }
            }
        } else if (a instanceof Collection<?>) {
            throw new UnsupportedOperationException("deepEqual目前只支持List比较，不支持其他collections类型:" + clazz1.getName());
        } else if (a instanceof Map) {
            Map<?, ?> map1 = (Map<?, ?>) a;
            Map<?, ?> map2 = (Map<?, ?>) b;
            if (map1.size() != map2.size()) {
                return false;
            }
            // Only a's keys are walked. With equal sizes, a key missing from b yields null there,
            // which matches only a null or empty value in a through _isNull.
            Set<?> keys = map1.keySet();
            for (Object key : keys) {
                if (!deepEqual(map1.get(key), map2.get(key))) {
                    return false;
                }
            }
        }
        // This also runs after the array, List and Map branches, so a container that passed its
        // element check still has its public fields compared. Static fields are skipped.
        Field[] fields = clazz1.getFields();
        for (Field f : fields) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            Object fa;
            Object fb;
            try {
                fa = f.get(a);
                fb = f.get(b);
            } catch (IllegalAccessException e) {
                throw new UnableToRunHereException("getFields 只获取public的字段");
            }
            if (!deepEqual(fa, fb)) {
                TmpDebugUtil.debug("NOT equal:{}[{}!={}]", f.getName(), fa, fb);
                return false;
            }
        }

        return true;
    }

    /**
     * Treats null and an empty List, Map or array as the same "nothing"; any other non-null object
     * counts as not null here.
     */
    private static boolean _isNull(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof List<?>) {
            List<?> list = (List<?>) o;
            if (list.size() != 0) {
                return false;
            }
            return true;
        } else if (o instanceof Collection<?>) {
            throw new UnsupportedOperationException("deepEqual目前只支持List比较，不支持其他collections类型:" + o.getClass().getName());
        } else if (o instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) o;
            if (map.size() != 0) {
                return false;
            }
            return true;
        } else if (o.getClass().isArray()) {
            if (Array.getLength(o) != 0) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Lists the types whose equals already compares by value, so a failed equals between two such
     * objects is final.
     */
    private static boolean canEquals(Object o) {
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
        if (o instanceof Date) {
            return true;
        }
        if (o instanceof File) {
            return true;
        }
        return false;
    }
}
