/*
 * A single Chinese character segment that also carries its pinyin readings, looked up once at
 * construction.
 */
package com.peldefen.lib.py.inner.pojo.str;

import com.peldefen.lib.py.PinyinUtil;

public class CnStrItem extends AbsStrItem {
    public String[] pinyin;

    public CnStrItem(int idx, char cn) {
        super(idx, String.valueOf(cn));
        pinyin = PinyinUtil.getPinyin(cn);
    }

    public String[] getPinyin() {
        return pinyin;
    }
}
