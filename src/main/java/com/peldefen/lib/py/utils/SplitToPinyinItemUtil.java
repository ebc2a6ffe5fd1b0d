/*
 * Splits a word into match segments. Each run of letters or digits becomes one English segment and
 * each Chinese character its own segment, each tagged with its start index in the word. Any other
 * character ends the current run and is dropped.
 */
package com.peldefen.lib.py.utils;

import com.peldefen.lib.py.inner.pojo.str.AbsStrItem;
import com.peldefen.lib.py.inner.pojo.str.CnStrItem;
import com.peldefen.lib.py.inner.pojo.str.EnStrItem;

import java.util.ArrayList;
import java.util.List;

import me.jzn.core.utils.StrUtil;

public class SplitToPinyinItemUtil {

    public static final List<AbsStrItem> split(String word) {
        List<AbsStrItem> items = new ArrayList<>();
        StringBuilder enBuf = new StringBuilder();
        int wordLen = word.length();
        for (int i = 0; i < wordLen; i++) {
            char cc = word.charAt(i);
            if (StrUtil.isEnOrDigit(cc)) {
                enBuf.append(cc);
            } else if (StrUtil.isChinese(cc)) {
                if (enBuf.length() > 0) {
                    // A run's start is the current index minus the run length; for example, "ab中"
                    // flushes "ab" at 2 - 2 = 0 before adding 中 at 2.
                    items.add(new EnStrItem(i - enBuf.length(), enBuf.toString()));
                    enBuf.setLength(0);
                }
                //如果是汉字，拆成拼音,添加到lst
                items.add(new CnStrItem(i, cc));
            } else {
                if (enBuf.length() > 0) {
                    items.add(new EnStrItem(i - enBuf.length(), enBuf.toString()));
                    enBuf.setLength(0);
                }
            }
        }

        // Flushes a run that reaches the end of the word, which no later character would otherwise
        // flush.
        if (enBuf.length() > 0) {
            items.add(new EnStrItem(word.length() - enBuf.length(), enBuf.toString()));
            enBuf.setLength(0);
        }

        return items;
    }

}
