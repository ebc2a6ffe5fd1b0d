/*
 * Matches a letters-only input against a word's segments by initials. Each segment may consume one
 * letter, the first of its English text or of one of its pinyin readings, and that letter is cut
 * from the front of the input. match walks the segments in order and skips those that don't fit.
 * It records a Chinese segment's index, or one index per consumed letter for an English segment.
 * The result is those word positions, or null unless the whole input was consumed.
 */
package com.peldefen.lib.py.inner.strategies.firstchar;

import com.peldefen.lib.py.inner.pojo.InputItem;
import com.peldefen.lib.py.inner.pojo.str.AbsStrItem;
import com.peldefen.lib.py.inner.pojo.str.CnStrItem;
import com.peldefen.lib.py.inner.pojo.str.EnStrItem;

import java.util.ArrayList;
import java.util.List;

public class FirstCharMatchStragetry {
    public static final FirstCharMatchStragetry INSTANCE = new FirstCharMatchStragetry();

    public FirstCharMatchStragetry() {
    }

    public int[] match(InputItem inputItem, List<AbsStrItem> items) {
        // Input holding separators or Chinese characters can never be initials, so it is rejected
        // at once.
        if (inputItem.isContainsCn() || inputItem.isContainSpliter()) {
            return null;
        }

        List<Integer> markList = new ArrayList<>(6);
        String input = inputItem.getInput();

        int itemCount = items.size();
        for (int i = 0; i < itemCount; i++) {
            AbsStrItem item = items.get(i);
            String matched = matchItem(input, item);
            if (matched == null) {
                // A miss is skipped and the next segment is tried, but a miss on the last segment
                // leaves input unconsumed, so the match fails.
                if (i == itemCount - 1) {
                    //最后一个也没有匹配上
                    return null;
                }
                //没有匹配成功, i++继续
                continue;
            }

            //匹配成功
            int matchLen = matched.length();
            // Worked example: input "bj" against 北(bei) 京(jing). 北 consumes "b" and the input
            // becomes "j". 京 then consumes all that is left, giving [0, 1].
            if (matchLen == input.length()) {
                //正好匹配到了，给ret加上,返回
                addMatchedItemIdxPart(markList, item, matched);

                if (markList.size() == 0) {
                    return null;
                }
                return listToArr(markList);
            }

            //先把匹配上的indexes保存起来
            addMatchedItemIdxPart(markList, item, matched);

            //重新调整匹配条件并继续
            input = input.substring(matchLen);
        }

        //是否有未匹配完才结束循环
        if (input.length() > 0) {
            //还有未匹配完的,判断为未成功
            return null;
        } else if (markList.size() == 0) {
            //没有匹配任何项，返回null
            return null;
        } else {
            //已完全匹配,返回结果
            return listToArr(markList);
        }
    }

    /**
     * Unboxes the collected word positions into an int array, keeping their order.
     */
    private static int[] listToArr(List<Integer> lst) {
        int[] ret = new int[lst.size()];
        int listSize = lst.size();
        for (int i = 0; i < listSize; i++) {
            ret[i] = lst.get(i);
        }
        return ret;
    }

    //获取input匹配item的首字母, 匹配不成功返回null
    protected static String matchItem(String input, AbsStrItem item) {
        if (item instanceof EnStrItem) {
            //如果是英文, 判断input是否以其首字母开头
            String first = item.getContent().substring(0, 1);

            if (input.startsWith(first)) {
                return first;
            }
        } else if (item instanceof CnStrItem) {
            String[] pinyin = ((CnStrItem) item).getPinyin();
            // A character with no readings cannot match any initial.
            if (pinyin == null) {
                return null;
            }

            //如果是中文，判断input是否以其某个拼音的首字母开头
            for (String py : pinyin) {
                // Each reading contributes only its first letter, and readings are tried in stored
                // order; the first reading whose letter starts the input wins.
                String first = py.substring(0, 1);
                if (input.startsWith(first)) {
                    return first;
                }
            }
        }
        return null;
    }

    //添加整型数组item的startIdx ~ (startIdx + len) 到list
    private static void addMatchedItemIdxPart(List<Integer> markList, AbsStrItem item, String matched) {
        // A Chinese segment is marked by its single index. An English segment gets one index per
        // matched letter, counted from its start.
        if (item instanceof CnStrItem) {
            markList.add(item.getStartIdx());
        } else if (item instanceof EnStrItem) {
            for (int i = 0; i < matched.length(); i++) {
                markList.add(item.getStartIdx() + i);
            }
        }
    }

    private static String getFirstChar(String str) {
        char c0 = str.charAt(0);
        if (c0 == 'z' || c0 == 'c' || c0 == 's') {
            char c1 = str.charAt(1);
            if (c1 == 'h') {
                return new String(new char[]{c0, c1});
            }
        }
        return String.valueOf(c0);
    }
}
