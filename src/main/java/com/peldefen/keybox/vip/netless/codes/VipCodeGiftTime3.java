/*
 * A type-3 gift code that holds a start date and a duration. The three payload bytes are a 2-byte
 * day offset from BEGIN_MS and one packed duration byte, under a 2-byte hash. Instances come only
 * from decoded bytes, and encode rebuilds the same layout with a new random mask.
 */
package com.peldefen.keybox.vip.netless.codes;

import java.util.Arrays;
import java.util.Date;

import me.jzn.core.utils.ArrayUtil;
import me.jzn.core.utils.ByteUtil;
import me.jzn.core.utils.CommUtil;

public class VipCodeGiftTime3 extends VipCode {

    private Date startTime;

    private int days;

    private static final int TYPE = 0b011;

    private static final int HASH_LEN = 2;

    //======================constructor========================
    protected VipCodeGiftTime3(byte[] all) {
        //退化为Hash16bit，验证仅1/64K概率
        byte[] bs = InnerDecodeUtil._pickDataFromUnmaskedBytes(all, HASH_LEN);

        // Exactly 3 payload bytes are expected: two for the date and one for the duration.
        if(bs.length!=3){
            throw new IllegalStateException("data长度必须得是2才能构成一个time");
        }

        short days = ByteUtil.toBigInt(Arrays.copyOf(bs, 2)).shortValue();
        Date d = InnerDecodeUtil.decodeStartTime(days);
        // This uses the same unit-and-count byte as type 7 and throws for out-of-range counts.
        int days2 = InnerDecodeUtil.decodeDays(bs[2]);

        this.startTime = d;
        this.days = days2;
    }
    //======================public========================
    public String encode() {
        byte[] bs;
        int d1 = InnerEncodeUtil.encodeStartTime(startTime);
        // The duration rounds down to its unit, so 45 days encodes as one month and decodes as 30.
        byte d2 = InnerEncodeUtil.encodeDays(days);
        // The byte order must match the constructor: date offset first, then the duration byte.
        bs = ArrayUtil.addToTail(ByteUtil.from((short)d1), d2);

        int maskL4 = InnerEncodeUtil.getMaskL4(); //随机4bit掩码
        return InnerEncodeUtil.maskAndUnion(TYPE, maskL4, bs, HASH_LEN);
    }


    //======================getter/setter========================
    public Date getStartTime() {
        return startTime;
    }

    public int getDays() {
        return days;
    }



    //======================override========================
    @Override
    public String toString() {
        String s = "vipcode3, start:"
                + CommUtil.fmtDate(startTime)+" days:"+ days;
        return s;
    }

}
