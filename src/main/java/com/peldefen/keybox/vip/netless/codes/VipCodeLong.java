/*
 * Base class for five-byte codes split into a 24-bit value and a 16-bit value.
 */
package com.peldefen.keybox.vip.netless.codes;

import java.util.Arrays;

import me.jzn.core.utils.ByteUtil;

public abstract class VipCodeLong extends VipCode {
    protected short shortData;
    protected int longData;

    /**
     * Rejects any length other than 5. Bytes 0–2 become code[0], masked to 24 bits; bytes 3–4
     * become code[1], masked to 16 bits.
     */
    protected static int[] decodeShortLongByte(byte[] data) {
        if(data.length != 5) throw new IllegalArgumentException("解码长码字节长度不是8，="+(data.length+3));
        int[] code = new int[2];
        final byte[] bl = Arrays.copyOf(data, 3);
        final byte[] bs = Arrays.copyOfRange(data, 3, 5);
        code[0] = ByteUtil.toBigInt(bl).intValue()&0xffffff;
        code[1] = ByteUtil.toBigInt(bs).intValue()&0xffff;
        return code;
    }
}
