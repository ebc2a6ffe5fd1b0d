/*
 * Converts between enum constants and their names or their declared position, with null or empty
 * names mapped to null.
 */
package me.jzn.core.utils;

public class EnumUtil {
    public static <T extends Enum> String toString(T t) {
        return t == null ? null : t.name();
    }

    public static <T extends Enum> String[] toStrings(T... values) {
        String[] strings = new String[values.length];
        int i = 0;
        for (T t : values) {
            strings[i++] = toString(t);
        }
        return strings;
    }

    /**
     * 当name为null返回null
     */
    public static <T extends Enum> T valueOrNull(String name, Class<T> tClass) {
        if (name == null || name.length() == 0) {
            return null;
        }

        // Any failure, such as a name with no matching constant, is swallowed and gives null.
        try {
            return (T) Enum.valueOf(tClass, name);
        } catch (Throwable ignored) {
            return null;
        }
    }


    public static String nameOrNull(Enum value) {
        return value == null ? null : value.name();
    }

    public static <T extends Enum> T valueOf(String name, Class<T> tClass) {
        if (name == null || name.length() == 0) {
            return null;
        }

        // Unlike valueOrNull, an unknown name lets Enum.valueOf throw IllegalArgumentException.
        return (T) Enum.valueOf(tClass, name);
    }

    public static <T extends Enum> T valueOf(int nVal, Class<T> tClass) {
        // nVal is the zero-based declaration index; a value outside 0 to count-1 throws
        // ArrayIndexOutOfBoundsException.
        return tClass.getEnumConstants()[nVal];
    }
}
