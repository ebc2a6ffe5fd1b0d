/*
 * Generates random passwords from a config of total length, character types, an optional
 * special-character pool, prefix and suffix. It round-trips that config as JSON through
 * RandPassConfig$JModel. generate draws with SecureRandom: one character per type, one special
 * character when there is room, a swap so the first position varies, and then filler in front. The
 * prefix and suffix wrap the result.
 */
package com.peldefen.keybox.randpass;

import android.text.TextUtils;

import androidx.lifecycle.CommonHelpers;

import app.charset.CharType;

import com.alibaba.fastjson2.ThrowHelper;


import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.log.ErrorReporter;

import util.CommonUtils;
import me.jzn.core.exceptions.UnableToRunHereException;
import me.jzn.alib.ALib;

/**
 * 随机密码生成器
 */
public final class RandPassGenerator {
    /**
     * Both sets are sorted ascending in the static block below, so their order differs from the
     * literals.
     */
    public static final char SPECIAL_CHARS[] = "#@$%&~?!+=".toCharArray();
    public static final char PUNCTUATION_CHARS[] = ",.:;*_-<>()[]{}".toCharArray();

    static {
        Arrays.sort(SPECIAL_CHARS);
        Arrays.sort(PUNCTUATION_CHARS);
    }

    public final String special;
    public final int length;
    public final String prefix;
    public final String suffix;
    public final CharType[] charTypes;

    /**
     * length counts the prefix and suffix too: 12 with prefix "ab" and suffix "c" leaves 9 random
     * characters. Only debug builds reject a length shorter than prefix plus suffix.
     */
    public RandPassGenerator(int lengthWithoutPreSuf, CharType[] charTypes,
                      String specialChars, String prefix, String suffix) {
        int preLen = prefix == null ? 0 : prefix.length();
        int sufLen = suffix == null ? 0 : suffix.length();
        int len = lengthWithoutPreSuf - preLen - sufLen;
        if (len < 0 && ALib.isDebug()) {
            throw new IllegalStateException(String.format("len[%d]<%s+%s", lengthWithoutPreSuf, prefix, suffix));
        }

        this.length = lengthWithoutPreSuf;
        this.charTypes = charTypes;
        this.special = specialChars;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public static char randomChar(ThreadLocalRandom r, CharType type) {
        return pickChar(r, type);
    }

    /**
     * Only DIGIT, UPPER and LOWER are handled, each uniform over its ASCII range; any other type
     * is reported and yields char 0.
     */
    private static char pickChar(Random r, CharType type) {
        if (type == CharType.DIGIT) {
            return (char) ('0' + r.nextInt(10));
        } else if (type == CharType.UPPER) {
            return (char) ('A' + r.nextInt(26));
        } else if (type == CharType.LOWER) {
            return (char) ('a' + r.nextInt(26));
        } else {
            ErrorReporter.failValue(type, "不支持的RandPassType:");
            return 0;
        }
    }

    /**
     * Null or empty input gives null. An empty CHARTYPE array is treated like a missing one, and
     * LEN is unboxed to int, so it must be present.
     */
    public static RandPassGenerator fromJson(String json) {
        if (json == null || json.length() == 0) return null;
        RandPassConfig$JModel jm = com.alibaba.fastjson2.JSON.parseObject(json, RandPassConfig$JModel.class);

        CharType[] chartype = jm.CHARTYPE;
        if (chartype != null && chartype.length <= 0) chartype = null;
        String special = jm.SPECIAL;
        return new RandPassGenerator(jm.LEN, chartype, special, jm.PRE, jm.SUF);
    }

    /**
     * Empty type arrays and empty special pools are left null in the model, matching how fromJson
     * reads them back.
     */
    public final String toJson() {
        RandPassConfig$JModel jm = new RandPassConfig$JModel(null);
        jm.LEN = length;
        if (charTypes != null && charTypes.length > 0) jm.CHARTYPE = charTypes;
        if (special != null && special.length() > 0) jm.SPECIAL = special;
        jm.PRE = prefix;
        jm.SUF = suffix;

        return com.alibaba.fastjson2.JSON.toJSONString(jm);
    }

    public final String generate() {
        CharType[] charTypes = this.charTypes == null ? new CharType[0] : this.charTypes;
        int preLen = prefix == null ? 0 : prefix.length();
        int sufLen = suffix == null ? 0 : suffix.length();

        // The random part excludes prefix and suffix. With none left, the result is just prefix
        // plus suffix, or null when both are empty or null.
        int randLen = length - preLen - sufLen;
        if (randLen < 0 && ALib.isDebug()) {
            throw new UnableToRunHereException("randLen<0,应该提前检查过了!");
        } else if (randLen == 0) {
            String joined = TextUtils.join("", new Object[]{prefix == null ? "" : prefix, suffix == null ? "" : suffix});
            if (joined != null && joined.length() != 0) return joined;
            return null;
        }

        int randLenWithMust;
        // In debug builds the random part must have room for one character of every type.
        if (ALib.isDebug() && randLen < charTypes.length) {
            ThrowHelper.throwIllegalState("无法在" + randLen + "个字符中产生" + charTypes.length + "种密码,应该提前检查过了!");
            return null;
        } else {
            randLenWithMust = charTypes.length;
        }
        SecureRandom r = new SecureRandom();

        //0.每种字符类型各生成一个
        char[] randChars = new char[randLenWithMust];
        // Guarantees each configured type appears at least once.
        for (int i = 0; i < charTypes.length; i++) randChars[i] = pickChar(r, charTypes[i]);

        //1.末尾追加一个特殊字符
        if (special != null && randLen > charTypes.length) {
            char spec = special.charAt(r.nextInt(special.length()));
            char[] c0 = new char[randChars.length + 1];
            System.arraycopy(randChars, 0, c0, 0, randChars.length);
            c0[randChars.length] = spec;
            randChars = c0;
        }
        //2.第一个字符和随机位置的字符互换
        if (randChars.length >= 2) {
            int lastPos = randChars.length - 1;
            // Since pos is never 0, the first-type character always leaves the front, for example
            // to index 1 or 2 of three.
            int pos = r.nextInt(lastPos) + 1;//randPos in [1,last]
            char temp = randChars[0];
            randChars[0] = randChars[pos];
            randChars[pos] = temp;
        }

        //3.生成剩下的
        {
            // Example: 12 random slots, three types and a special pool leave 12 - 3 - 1 = 8 filler
            // characters.
            randLen = randLen - charTypes.length;
            if (special != null && randLen > 0) randLen--;
            char[] append = new char[randLen];
            if (special == null) {
                for (int i = 0; i < randLen; i++) {
                    int choose = r.nextInt(charTypes.length);
                    append[i] = pickChar(r, charTypes[choose]);
                }
            } else {
                for (int i = 0; i < randLen; i++) {
                    // The special pool counts as one more bucket, so with three types a filler
                    // character is special one time in four.
                    int choose = r.nextInt(charTypes.length + 1);
                    char n;
                    if (choose < charTypes.length) n = pickChar(r, charTypes[choose]);
                    else n = special.charAt(r.nextInt(special.length()));
                    append[i] = n;
                }
            }
            //剩下的字符放在前面
            char[][] parts = {append, randChars};
            char[] merged = new char[com.bumptech.glide.AppHelpers.totalLength(parts)];
            int offset = 0;
            for (int i = 0; i < 2; i++) {
                char[] part = parts[i];
                if (part != null) {
                    System.arraycopy(part, 0, merged, offset, part.length);
                    offset += part.length;
                }
            }
            randChars = merged;
        }
        String par = new String(randChars);
        if(prefix!=null) par = prefix+par;
        if(suffix!=null) par += suffix;
        return par;

    }

    /**
     * Same as toJson, so logging or concatenating a generator shows its JSON config.
     */
    @Override
    public final String toString() {
        return toJson();
    }
}
