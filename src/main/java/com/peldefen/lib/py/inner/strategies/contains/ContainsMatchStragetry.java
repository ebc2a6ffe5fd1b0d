/*
 * Checks whether every input character occurs in str in the same order, though not necessarily
 * adjacent, and returns each one's position in str. It returns null if any character is not found.
 */
package com.peldefen.lib.py.inner.strategies.contains;

import com.peldefen.lib.py.inner.pojo.InputItem;

import java.util.Arrays;

public class ContainsMatchStragetry {
    public static final ContainsMatchStragetry INSTANCE = new ContainsMatchStragetry();

    public ContainsMatchStragetry() {
    }

    public int[] match(InputItem inputItem, String str) {
        int[] arr = new int[inputItem.getInput().length()];
        Arrays.fill(arr, -1);

        String input = inputItem.getInput();
        int idx = -1;
        int size = input.length();

        for (int i = 0; i < size; i++) {
            char c = input.charAt(i);

            // Searching from one past the previous hit keeps positions strictly increasing; for
            // example, input "ac" against "abc" gives [0, 2], while "ca" gives null.
            idx += 1;
            idx = str.indexOf(c, idx);
            if (idx < 0) {
                return null;
            }

            arr[i] = idx;
        }
        return arr;
    }

}
