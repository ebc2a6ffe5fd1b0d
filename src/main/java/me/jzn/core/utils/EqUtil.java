/*
 * Null-aware equality and membership tests: eq treats two nulls as equal, and the eqAny forms
 * return false when given no candidates.
 */
package me.jzn.core.utils;

public class EqUtil {
    public static <T> boolean eq(T obj1, T obj2) {
        if (obj1 == null) {
            return obj2 == null;
        }
        return obj1.equals(obj2);
    }

    public static boolean eqAny(int n, int... ns) {
        for (int a : ns) {
            if (n == a) {
                return true;
            }
        }
        return false;
    }

    public static boolean eqAny(char ch, char... ns) {
        for (char a : ns) {
            if (ch == a) {
                return true;
            }
        }
        return false;
    }

    @SafeVarargs
    public static <T> boolean eqAnyT(T obj, T... objs) {
        // A null target is rejected up front, since the loop calls equals on it; null candidates
        // simply never match.
        if(obj==null){
            throw new NullPointerException("target should not be null");
        }

        for (T a : objs) {
            if (obj.equals(a)) {
                return true;
            }
        }

        return false;
    }
}
