/*
 * Turns Chinese text into pinyin and matches typed letters against a sequence of readings.
 * getPinyin(char) gets toneless lowercase readings from pinyin4j and keeps at most two.
 * getPinyin(String) uses it to build one or more parallel reading sequences, with each non-Chinese
 * run kept as a single token. matchPinyin tries full-pinyin and then first-letter matching against
 * such a sequence.
 */
package com.peldefen.keybox.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.xqs.core.utils.StrUtil;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PinyinUtils {
    private static HanyuPinyinOutputFormat sFormat;
    private static final Logger log = LoggerFactory.getLogger(PinyinUtils.class);

    /**
     * Built on first use and then shared: lowercase, no tone marks, and ü written as v.
     */
    private static HanyuPinyinOutputFormat getFormat() {
        if (sFormat == null) {
            sFormat = new HanyuPinyinOutputFormat();
            sFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            sFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            sFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        }
        return sFormat;
    }

    /**
     * Returns pinyin4j's null for characters it has no entry for; the raw character is returned
     * only when the format is rejected. Only the first two readings are compared: [a, b, …]
     * becomes [a, b] and [a, a, b] becomes [a].
     */
    public static String[] getPinyin(char c) {
        try {
            String[] res = PinyinHelper.toHanyuPinyinStringArray(c, getFormat());
            //多音字最多保留两个不同的读音
            if (res != null && res.length > 1) {
                if (!res[1].equals(res[0])) {
                    res = Arrays.copyOf(res, 2);
                } else {
                    res = Arrays.copyOf(res, 1);
                }
            }
            return res;
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            log.error("Pinyin error", e);
        }
        return new String[]{Character.toString(c)};
    }

    private static void addPinyin2List(List<List<String>> pinyinList, String str) {
        for (List<String> ls : pinyinList) {
            ls.add(str);
        }
    }

    /**
     * 汉语转拼音
     * @return 一维表示 拼音层次：尤其是一音多音时，可能存在多个层次
     * 二维表示 拼音列表
     */
    public static String[][] getPinyin(String str) {
        // Each inner list is one layer, a full reading of the string, and the method starts with
        // one empty layer. For "ab C1C2" with C1=[p] and C2=[q, r], the result is [[ab, p, q],
        // [ab, p, r]]. Each character with two readings can double the layer count.
        List<List<String>> pinyinList = new ArrayList<>(3);
        pinyinList.add(new ArrayList<String>(str.length()));//默认的第一层

        final char[] strs = str.toCharArray();
        StringBuilder enSb = new StringBuilder(5);
        for (int i = 0; i < strs.length; i++) {
            final char c = strs[i];

            if (Character.isWhitespace(c)) {//空格略过
                if (enSb.length() > 0) {
                    addPinyin2List(pinyinList, enSb.toString());
                    enSb.setLength(0);
                }
                continue;
            }

            // Non-Chinese characters build up in enSb until whitespace, a Chinese character or the
            // end of the string ends the run.
            if (!StrUtil.isChinese(c)) {//不是中文
                enSb.append(c);
                continue;
            }

            if (enSb.length() > 0) {
                addPinyin2List(pinyinList, enSb.toString());
                enSb.setLength(0);
            }

            String[] pys = getPinyin(c);
            // A Chinese character with no pinyin entry is left out of every layer.
            if (pys == null) {
                continue;
            }
            // len is fixed before the loop, so layers added in this pass do not also get pys[0].
            for (int j = 0, len = pinyinList.size(); j < len; j++) {
                List<String> subPs = pinyinList.get(j);
                if (pys.length > 1) {//多音层次
                    for (int k = 1; k < pys.length; k++) {
                        String p = pys[k];
                        //多一个层次
                        List<String> layerList = new ArrayList<>(subPs);
                        layerList.add(p);
                        pinyinList.add(layerList);
                    }
                }
                subPs.add(pys[0]);
            }
        }
        //末尾的非中文字符
        if (enSb.length() > 0) {
            addPinyin2List(pinyinList, enSb.toString());
        }

        String[][] results = new String[pinyinList.size()][];
        for (int i = 0; i < pinyinList.size(); i++) {
            List<String> list = pinyinList.get(i);
            String[] subResults = new String[list.size()];
            results[i] = subResults;
            for (int j = 0; j < list.size(); j++) {
                subResults[j] = list.get(j);
            }
        }
        return results;
    }

    /**
     * str是否与  pinyins中的某一行  匹配拼音规则
     */
    public static final int[] matchPinyin(String str, String[] pinyins) {
        // str and each row must be non-empty, because charAt(0) is read without a check. Returns
        // {startRow, endRow} for the first start row that matches, or null.
        for (int i = 0; i < pinyins.length; i++) {
            //首字母不等，不用比较了
            if (pinyins[i].charAt(0) != str.charAt(0))
                continue;

            //是否满足全拼
            int endChar;//最后字符所在的行
            endChar = isQuanpin(str, i, pinyins);
            if (endChar > -1) {
                return new int[]{i, endChar};
            }

            //是否满足首字母拼音:
            if ((endChar = isFirstLetter(i, str, pinyins)) > -1) {
                return new int[]{i, endChar};
            }
            continue;
        }
        return null;
    }

    /**
     * 全拼模式，所有字母的拼音必须与pinyins的每一行一一对应
     * @return 结束符匹配到的行,-1表示匹配失败
     */
    private static final int isQuanpin(String str, int startLine, String[] pinyins) {
        // Consumes str by the full length of each row, and the last row it reaches may match as a
        // prefix only. Example: for rows [ab, cde] and str "abc", row 0 equals "ab", and row 1
        // would end past index 2, so "cde".startsWith("c") returns 1.
        final int len = str.length();
        //全拼模式下，startLine: strIndex必须同步,
        int sIndex = 0;
        for (int i = startLine; i < pinyins.length; ++i) {
            int preIt = sIndex;
            String py = pinyins[i];
            sIndex += py.length();

            //判断pinyins[i]和 str中[preIt, sIndex)字符是否相等
            //   超出str末尾表示，pinyins[i]的长度 不小于剩余str的长度了,
            if ((sIndex) > (len - 1)) {
                if (py.startsWith(str.substring(preIt))) {
                    return i;
                }
                return -1;
            }

            //截取前面n个，来检测
            if (!py.equals(str.substring(preIt, sIndex))) {
                return -1;
            }
        }

        return -1;
    }

    /**
     * 首字母模式，每一个字母的相应的首字母必须与pinyins中startLine+i行的首字母匹配
     * @return -1表示匹配失败
     */
    private static int isFirstLetter(int startLine, String str, String[] pinyins) {
        // matchPinyin has already checked the first letter, so this starts at index 1, and a
        // one-letter str returns startLine. For rows [ab, cde], "ac" returns 1.
        if ((startLine + str.length()) > pinyins.length) {
            return -1;
        }
        for (int j = 1; j < str.length(); j++) {
            char hn = str.charAt(j);
            if (hn != pinyins[startLine + j].charAt(0))
                return -1;

            if (j == (str.length() - 1))//找到了
                return startLine + j;
        }
        return startLine;
    }
}
