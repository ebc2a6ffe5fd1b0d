/*
 * Matches a letters-only input against a word's segments by spelling. In each step a segment
 * either covers what is left of the input as a prefix of its text or reading, or is spelled in
 * full at the input's start and cut off. match walks the segments in order, skips misses and trims
 * the input after each full segment. It records a Chinese segment's index and all positions of a
 * fully spelled English segment, but only the typed positions of the segment that ends the input.
 * It returns null unless the whole input was consumed.
 */
package com.peldefen.lib.py.inner.strategies.pinyin;

import com.peldefen.lib.py.inner.pojo.InputItem;
import com.peldefen.lib.py.inner.pojo.str.AbsStrItem;
import com.peldefen.lib.py.inner.pojo.str.CnStrItem;
import com.peldefen.lib.py.inner.pojo.str.EnStrItem;

import java.util.ArrayList;
import java.util.List;

public class PinyinMatchStragetry {
    public static final PinyinMatchStragetry INSTANCE = new PinyinMatchStragetry();

    public PinyinMatchStragetry() {
    }

    public int[] match(InputItem inputItem, List<AbsStrItem> items) {
        // Input holding separators or Chinese characters is rejected at once, since only plain
        // spelling can match.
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
                // A miss is tolerated except on the last segment, where input would still be left
                // unconsumed.
                if (i == itemCount - 1) {
                    //最后一个也没有匹配上
                    return null;
                }
                //没有匹配成功, i++继续
                continue;
            }

            //匹配成功
            int matchLen = matched.length();
            // Reaching here means the rest of the input is a prefix of this segment, so the match
            // ends. Example: "beij" against 北(bei) 京(jing): 北 consumes "bei", then "j" prefixes
            // "jing", giving [0, 1].
            if (matchLen == input.length()) {
                //正好匹配到了，给ret加上,返回
                addMatchedItemIdxPart(markList, item, matched);

                if (markList.size() == 0) {
                    return null;
                }
                return listToArr(markList);
            }

            //先把匹配上的indexes保存起来
            addMatchedItemIdxAll(markList, item, matched);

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

    //获取此input匹配item的交集,即input的包含item的前缀, 匹配不成功返回null
    protected static String matchItem(String input, AbsStrItem item) {
        //currItem包含input或者input包含item
        if (item instanceof EnStrItem) {
            //如果是英文, 判断其前缀是否包含input
            String curr = item.getContent();
            // The input is a prefix of the text, so all of the remaining input is matched.
            if (curr.startsWith(input)) {
                return input;
            } else if (input.startsWith(curr)) {
                return curr;
            }
        } else if (item instanceof CnStrItem) {
            //如果是中文，判断其拼音是否包含input
            String[] pinyin = ((CnStrItem) item).getPinyin();
            // A character with no readings cannot match.
            if (pinyin == null) {
                return null;
            }
            // Readings are tried in stored order, and the first one that matches in either
            // direction wins, even if another reading would consume more.
            for (String py : pinyin) {
                if (py.startsWith(input)) {
                    return input;
                } else if (input.startsWith(py)) {
                    return py;
                }
            }
        }
        return null;
    }

    //添加字符串匹配的字符到整型数组item的startIdx ~ (startIdx + len) 到list
    private static void addMatchedItemIdxAll(List<Integer> markList, AbsStrItem item, String matched) {
        // Used for a segment spelled in full, so an English segment marks every position of its
        // text, while a Chinese segment marks its one index.
        if (item instanceof CnStrItem) {
            markList.add(item.getStartIdx());
        } else if (item instanceof EnStrItem) {
            String data = item.getContent();
            for (int i = 0; i < data.length(); i++) {
                markList.add(item.getStartIdx() + i);
            }
        }
    }

    //添加整型数组item的startIdx ~ (startIdx + len) 到list
    private static void addMatchedItemIdxPart(List<Integer> markList, AbsStrItem item, String matched) {
        // Marks only as many English positions as letters were typed, for the segment that ends
        // the input; for example, input "ab" ending on "abc" starting at 4 marks 4 and 5.
        if (item instanceof CnStrItem) {
            markList.add(item.getStartIdx());
        } else if (item instanceof EnStrItem) {
            for (int i = 0; i < matched.length(); i++) {
                markList.add(item.getStartIdx() + i);
            }
        }
    }
}
