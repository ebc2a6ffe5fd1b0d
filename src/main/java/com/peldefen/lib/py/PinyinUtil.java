/*
 * Converts Chinese characters to toneless lowercase pinyin with pinyin4j and matches typed pinyin
 * against a row of pinyin tokens. getPinyin(String) expands a string into every combination of its
 * characters' readings, one token per character, with non-Chinese runs kept as single tokens.
 * matchPinyin scans such a row for a start position where the input spells either the full pinyin
 * or the first letters of consecutive tokens. A full-pinyin match may end on a prefix of the last
 * token. The result holds the first and last token index of the match.
 */
package com.peldefen.lib.py;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jzn.core.utils.StrUtil;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {
	/**
	 * Built once on first use and then shared by all calls.
	 */
	private static HanyuPinyinOutputFormat sFormat;

	private static HanyuPinyinOutputFormat getFormat() {
		if (sFormat == null) {
			sFormat = new HanyuPinyinOutputFormat();
			sFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
			sFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			// ü is written as v, so 绿 comes out as "lv".
			sFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
		}
		return sFormat;
	}

	/**
	 * 输入汉字，返回其对应的拼音
	 */
	public static String[] getPinyin(char chinese) {
		final HanyuPinyinOutputFormat arg = getFormat();
		try {
			String[] token = PinyinHelper.toHanyuPinyinStringArray(chinese, arg);
			if (token == null || token.length == 0) {
				return null;
			}
			// At most two readings are kept per character, and identical first two readings
			// collapse to one, which caps row growth in getPinyin(String) at doubling per
			// character.
			if(token.length>1) {
				if(!token[1].equals(token[0])) {
					token = Arrays.copyOf(token, 2);// 只取多音字的前两个
				}
				else {// some is "kui kui"
					token = Arrays.copyOf(token, 1);
				}
			}
			return token;
		} catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
			// On a format error, the character itself is returned as its only reading.
			String bad = Character.toString(chinese);
			return new String[] { bad };
		} 
	}
	
	/**
	 * Appends the token to every combination row, since a non-Chinese run reads the same in all of
	 * them.
	 */
	private static void addPinyin2List(final List<List<String>> allListRef, final String str) {
		for(List<String> list: allListRef) {
			list.add(str);
		}
	}
	
	public static String [][] getPinyin(final String str) {
		// Starts with one empty row; polyphonic characters add more rows.
		List<List<String>> allListRef = new ArrayList<List<String>>(3);
		allListRef.add(new ArrayList<String>(str.length()));
		final char chars[] = str.toCharArray();
		
		StringBuilder nonChinese = new StringBuilder(5);
		for (int i = 0; i < chars.length; i++) {
			final char ch = chars[i];
			final boolean isSpace = Character.isWhitespace(ch);
			// Whitespace only ends a non-Chinese run and is never stored, so "ab cd" gives the
			// tokens "ab" and "cd".
			if(isSpace) {
				if(nonChinese.length()>0) {
					addPinyin2List(allListRef, nonChinese.toString());
					nonChinese.setLength(0);
				}
				continue;
			}
			
			final boolean bool = StrUtil.isChinese(ch);
			if (!bool) {
				nonChinese.append(ch);
				continue;
			}
			// 得到拼音串
			if(nonChinese.length()>0) {
				// Flushes the pending non-Chinese run first so tokens keep the order of the text.
				addPinyin2List(allListRef, nonChinese.toString());
				nonChinese.setLength(0);
			}
			
			String[] pinyinArr = getPinyin(ch);
			// A Chinese character with no reading adds no token, so rows can be shorter than the
			// character count.
			if(pinyinArr==null)
				continue;
			
			// 多音字：为其余读音各复制出一份列表
			int origSize = allListRef.size();
			// Only rows that existed before this character are expanded. Each row gets a copy per
			// extra reading, taken before reading 0 is appended, so two two-reading characters
			// give 1, then 2, then 4 rows.
			for (int row = 0; row < origSize; row++) {
				List<String> stringList = allListRef.get(row);
				if (pinyinArr.length > 1) {
					for (int arrI = 1; arrI < pinyinArr.length; arrI++) {
						final String cur = pinyinArr[arrI];
						List<String> dup = new ArrayList<String>(stringList);
						dup.add(cur);
						allListRef.add(dup);
					}
				}
				stringList.add(pinyinArr[0]);
			}

		}
		// Emits a non-Chinese run that ends the string.
		if(nonChinese.length()>0) {
			addPinyin2List(allListRef, nonChinese.toString());
			nonChinese.setLength(0);
		}
		// Copies the rows into a jagged array; row 0 uses the first reading of every character.
		String[][] clone = new String[allListRef.size()][];
		for(int i=0; i<allListRef.size(); i++) {
			final List<String> list = allListRef.get(i);
			String [] strings = new String[list.size()];
			clone[i] = strings;
			for(int j=0; j<list.size(); j++) {
				strings[j] = list.get(j);
			}
		}
		return clone;
	}

	/**
	 * 把输入的拼音与当前的拼音对比内容，匹配并获取匹配的索引
	 * 
	 * @param input
	 * @param strSubPinyinList
	 * @return 拼音在[strSubPinyinList]的下标，如前三个字的下标需要获取为{0,1} <b>注意：最后一个子数字为字符下标
	 *         +1</b>>
	 */
	public static final int[] matchPinyin(String input, String[] strSubPinyinList) {
		// Every token whose first letter equals the input's first letter is tried in turn. Input
		// and tokens must be non-empty because of charAt(0).
		for (int i = 0; i < strSubPinyinList.length; i++) {
			if (strSubPinyinList[i].charAt(0) == input.charAt(0)) {
				// Full pinyin is tried first; for example, "zhongg" against {"zhong","guo"}
				// returns {0, 1}.
				final int quanpinIndex = isQuanpin(input, i, strSubPinyinList);
				if (quanpinIndex > -1) {
					return new int[] { i, quanpinIndex };
				}

				// Falls back to first letters; for example, "zg" against the same row also returns
				// {0, 1}.
				final int firstLetter4Ac = isFirstLetter(i, input, strSubPinyinList);

				if (firstLetter4Ac > -1) {
					return new int[] { i, firstLetter4Ac };
				}
			}
		}
		// Null means no start position matched.
		return null;
	}

	/**
	 * 
	 * @return -1：不全部匹配；其他：最后匹配的下标
	 */
	private static final int isQuanpin(String input, int fromIndexZiFu, String[] strSubPinyinList) {
		// 取出每一个
		int fromInputIdx = 0;// start from char: 0
		// Consumes the input one whole token at a time, starting at fromIndexZiFu.
		for (int idxZiFu = fromIndexZiFu; idxZiFu < strSubPinyinList.length; idxZiFu++) {
			final String curPinyin = strSubPinyinList[idxZiFu];// match one
			int inputIdxOfLst = fromInputIdx + curPinyin.length();
			// When the rest of the input is no longer than the current token, it must be a prefix
			// of it. For "zhongg", after "zhong" the rest "g" is a prefix of "guo", giving 1; an
			// input of exactly "zhong" ends on token 0.
			if (inputIdxOfLst > input.length() - 1) {
				int lstFromZiFu = fromInputIdx;
				final String lastPinyin = input.substring(lstFromZiFu);
				if (curPinyin.startsWith(lastPinyin)) {
					return idxZiFu;
				} else {
					return -1;
				}
			}
			final String nextStr = input.substring(fromInputIdx, inputIdxOfLst);
			final boolean cur1 = curPinyin.equals(nextStr);
			// Every earlier token must equal its slice of the input exactly.
			if (!cur1) {
				return -1;
			}

			fromInputIdx = inputIdxOfLst;

		}
		// The tokens ran out before the input did.
		return -1;
	}

	/**
	 * 
	 * @param idxStr
	 *            跳过
	 * @return -1：不匹配
	 */
	private static int isFirstLetter(int idxStr, String str, String[] subStr) {
		// Needs one token per input letter starting at idxStr; otherwise the indexing below would
		// run past the row.
		final int lastString4Ac2length = idxStr + str.length();
		if (lastString4Ac2length > subStr.length) {
			return -1;
		}
		// Letter 0 was already compared by matchPinyin, so checking starts at 1.
		for (int i = 1; i < str.length(); i++) {
			char ch = str.charAt(i);
			int tempIdxStr = idxStr + i;
			if (ch != subStr[tempIdxStr].charAt(0)) {
				return -1;
			}
			if (i == str.length() - 1) {
				return tempIdxStr;
			}
		}
		// Reached only for a one-letter input, which matches its own start token.
		return idxStr;
	}

}
