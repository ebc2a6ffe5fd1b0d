/*
 * A type-7 code that carries a password salt plus a duration. The three payload bytes are a
 * big-endian 2-byte salt and one packed duration byte, protected by only a 2-byte hash; matches
 * checks a password the same way as type 5.
 */
package com.peldefen.keybox.vip.netless.codes;

import java.util.Arrays;

import me.jzn.core.utils.ArrayUtil;
import me.jzn.core.utils.ByteUtil;

public class VipCodeBuyLimited7 extends VipCode {

    private static final int TYPE = 0b0111;

    private static final int HASH_LEN = 2;

    private short salt;

    private int days;

    //======================constructor========================
    protected VipCodeBuyLimited7(byte[] all) {
        //退化为Hash16bit，验证仅1/64K概率
        byte[] bs = InnerDecodeUtil._pickDataFromUnmaskedBytes(all, HASH_LEN);

        // The payload must be exactly the 2 salt bytes plus 1 duration byte.
        if(bs.length!=3){
            throw new IllegalStateException("data长度必须得是2才能构成一个time");
        }

        short uids = ByteUtil.toBigInt(Arrays.copyOf(bs, 2)).shortValue();
        // decodeDays throws IllegalArgumentException when the count is out of range for its unit.
        int days = InnerDecodeUtil.decodeDays(bs[2]);

        this.salt = uids;
        this.days = days;
    }
    //======================public========================
    public String encode() {
        byte[] bs;
        // The byte order here must match the constructor: salt first, then the duration byte.
        bs = ArrayUtil.addToTail(
                ByteUtil.from(salt),
                InnerEncodeUtil.encodeDays(days)
        );

        int maskL4 = InnerEncodeUtil.getMaskL4(); //随机4bit掩码
        // TYPE is passed directly, so no subclass can change the written type.
        return InnerEncodeUtil.maskAndUnion(TYPE, maskL4, bs, HASH_LEN);
    }

    public boolean matches(String password) {
        short salt2 = InnerEncodeUtil.genSalt(password);
        return salt==salt2;
    }

    public int getDays() {
        // A decoded value is always a multiple of its unit, for example 21 for the byte 0x43.
        return days;
    }

    //======================override========================
    @Override
    public String toString() {
        String s = "vipcode7, salt:"+salt +" days:"+days;
        return s;
    }

}
