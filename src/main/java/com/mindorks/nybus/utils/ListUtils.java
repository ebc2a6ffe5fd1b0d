/*
 * Turns consumer-name varargs into a mutable list, falling back to the single name "default" when
 * none are given.
 */
package com.mindorks.nybus.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListUtils {

    private ListUtils() {

    }

    public static List<String> convertVarargsToList(String... strings) {
        if (strings.length == 0) {
            List<String> names = new ArrayList<>();
            names.add("default");//如果没有指定消费者就指定名字为默认
            return names;
        }

        // The result is a new ArrayList, so callers can add names without affecting the arguments.
        return new ArrayList<>(Arrays.asList(strings));
    }
}
