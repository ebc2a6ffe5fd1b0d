/*
 * Matches a search input against text by trying strategies in order: plain containment, then full
 * pinyin, then pinyin first letters. makeInputItem normalises the input once, and the split pinyin
 * items are shared by the last two strategies. Each strategy returns an index array or null, and
 * the first non-null result wins.
 */
package com.peldefen.lib.py;

import com.peldefen.lib.py.inner.pojo.InputItem;
import com.peldefen.lib.py.inner.pojo.str.AbsStrItem;
import com.peldefen.lib.py.inner.strategies.contains.ContainsMatchStragetry;
import com.peldefen.lib.py.inner.strategies.firstchar.FirstCharMatchStragetry;
import com.peldefen.lib.py.inner.strategies.pinyin.PinyinMatchStragetry;
import com.peldefen.lib.py.utils.SplitToPinyinItemUtil;

import java.util.List;

public class PinyinMatchUtil {

	public static final InputItem makeInputItem(String input) {
		// All whitespace is removed, so "zhong guo" is matched as "zhongguo".
		input = input.replaceAll("\\s", "");
		return new InputItem(input);
	}

	public static final int[] matchContains(InputItem input, String subject) {
		int[] ints = ContainsMatchStragetry.INSTANCE.match(input, subject);
		return ints;
	}

	public static final int[] matchQuanpin(InputItem input, List<AbsStrItem> subject) {
		int[] ints = PinyinMatchStragetry.INSTANCE.match(input, subject);
		return ints;
	}

	public static final int[] matchFirstChar(InputItem input, List<AbsStrItem> subject) {
		int[] ints = FirstCharMatchStragetry.INSTANCE.match(input, subject);
		return ints;
	}

	/** 根据输入的拼音，分析索引进而匹配 */
	public static int[] matchWithNoCache(String input, String content) {
		final InputItem inputItem = makeInputItem(input);
		int ints[];
		ints = PinyinMatchUtil.matchContains(inputItem, content);
		if (ints != null) {
			return ints;
		}

		// Input that contains Chinese or a splitter can only match by containment, so the pinyin
		// split is skipped for it.
		if (inputItem.isContainsCn() || inputItem.isContainSpliter()) {
			return null;
		}

		// Split once and reused by both pinyin strategies.
		List<AbsStrItem> strItems = SplitToPinyinItemUtil.split(content);

		ints = matchQuanpin(inputItem, strItems);
		if (ints != null) {
			return ints;
		}

		ints = matchFirstChar(inputItem, strItems);
		if (ints != null) {
			return ints;
		}
		return null;
	} 

}
