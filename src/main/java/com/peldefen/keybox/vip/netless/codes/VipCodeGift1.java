/*
 * A type-1 gift code that stores only a start date, as a 2-byte day offset from BEGIN_MS under a
 * 3-byte hash. The no-argument constructor sets the start to the next midnight, and the byte
 * constructor parses a decoded code; type 2 reuses everything through getType.
 */
package com.peldefen.keybox.vip.netless.codes;

import java.util.Calendar;
import java.util.Date;

import me.jzn.core.utils.ByteUtil;
import me.jzn.core.utils.CldUtil;
import me.jzn.core.utils.CommUtil;

public class VipCodeGift1 extends VipCode {

    private Date startTime;

    private static final int TYPE = 0b001;

    private static final int HASH_LEN = 3;

    //======================constructors========================
    //start time default next day
    public VipCodeGift1() {
        // For example, a call at 15:00 on some day yields 00:00 of the following day in the
        // default time zone.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        CldUtil.clearTime(c);
        this.startTime = c.getTime();
    }

    /** @param all mask头+数据+hash */
    protected VipCodeGift1(byte[] all) {
        byte[] bs = InnerDecodeUtil._pickDataFromUnmaskedBytes(all, HASH_LEN);

        if(bs.length!=2){
            throw new IllegalStateException("data长度必须得是2才能构成一个time");
        }
        // The decoded date is BEGIN_MS plus whole days, so any time of day stored earlier is gone.
        short days = ByteUtil.toBigInt(bs).shortValue();
        startTime = InnerDecodeUtil.decodeStartTime(days);
    }


    //======================override method========================
    @Override
    public final String encode() {
        byte[] bs;
        // For example, a startTime 10 days after BEGIN_MS gives 10, written as the bytes 0x00
        // 0x0A.
        int days = InnerEncodeUtil.encodeStartTime(startTime);
        bs = ByteUtil.from((short)days);
        int maskL4 = InnerEncodeUtil.getMaskL4(); //随机4bit掩码
        return InnerEncodeUtil.maskAndUnion(getType(), maskL4, bs, HASH_LEN);
    }

    //======================getter/setter========================
    public Date getStartTime() {
        return startTime;
    }


    //======================override========================
    @Override
    public String toString() {
        String s = "vipcode"+getType()+", start:"
                + CommUtil.fmtDate(startTime);
        return s;
    }


    /**
     * Overridden by VipCodeGift2 so that encode writes type 2.
     */
    protected int getType() {
        return TYPE;
    }

}
