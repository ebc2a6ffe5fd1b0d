package android.support.v4.media;

/**
 * Shared string building: joins of fixed parts and values into messages, names and paths.
 */
public final class StringConcat {
    private StringConcat() {
    }

    /** a followed by b. */
    public static String concat(String a, String b) {
        return a + b;
    }

    /** a followed by b. */
    public static String concatPair(String a, String b) {
        return a + b;
    }

    /** a followed by b (older callers). */
    public static String concatLegacy(String a, String b) {
        return a + b;
    }

    /** a, b and c in a row. */
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** All parts in a row. */
    public static String concatAll(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            sb.append(p);
        }
        return sb.toString();
    }

    /** sb with a and b appended, as a string. */
    public static String appendToString(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    /** A builder holding a, to append more to. */
    public static StringBuilder builderOf(String a) {
        return new StringBuilder(a);
    }

    /** A builder holding a then b, to append more to. */
    public static StringBuilder builderOf(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    /** The message prefix followed by value. */
    public static String prefixValue(Object value, String prefix) {
        return prefix + value;
    }

    /** a, value and b in a row. */
    public static String embedValue(String a, Object value, String b) {
        return a + value + b;
    }

    /** (end - start) * fraction + offset: the value reached at fraction between start and end. */
    public static float interpolate(float end, float start, float fraction, float offset) {
        return (end - start) * fraction + offset;
    }

    /** Name of an account id type by its number: 1 uid, 2 name (the prefix of "type:value"). */
    public static String accountIdTypeName(int type) {
        switch (type) {
            case 1:
                return "uid";
            case 2:
                return "name";
            default:
                return "null";
        }
    }
}
