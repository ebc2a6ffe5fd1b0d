/*
 * Wraps a search input string and records, in one scan, whether it holds any character that is not
 * a letter or digit and whether it holds any Chinese character. The first-char and pinyin
 * strategies return null when either flag is set.
 */
package com.peldefen.lib.py.inner.pojo;

import me.jzn.core.utils.StrUtil;

public class InputItem {
    private String input;
    private boolean containSpliter;
    private boolean containsCn;

    public InputItem(String input) {
        this.input = input;
        for (char c : input.toCharArray()) {
            // Stops scanning once both flags are set, because later characters can no longer
            // change either one.
            if (containSpliter && containsCn) {
                break;
            }
            if (!Character.isLetterOrDigit(c)) {
                containSpliter = true;
                continue;
            }
            if (StrUtil.isChinese(c)) {
                containsCn = true;
            }
        }
    }

    public boolean isContainsCn() {
        return containsCn;
    }

    public boolean isContainSpliter() {
        return containSpliter;
    }

    public String getInput() {
        return input;
    }
}
