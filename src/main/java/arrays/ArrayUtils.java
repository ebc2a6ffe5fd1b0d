package arrays;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/** Array helpers: membership and conversion to a list. */
public abstract class ArrayUtils {

    /** True when value equals one of the candidates. */
    public static boolean isAnyOf(Object value, Object[] candidates) {
        for (Object c : candidates) {
            if (Objects.equals(value, c)) {
                return true;
            }
        }
        return false;
    }

    /** True when the array holds value. */
    public static boolean contains(Object value, Object[] array) {
        return isAnyOf(value, array);
    }

    /** A new modifiable list with the array's elements, in order. */
    public static <T> List<T> toList(T[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }
}
