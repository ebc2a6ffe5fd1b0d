/*
 * Decodes a five-byte code into a start date, a day count and a 16-bit salt. Only fromDataBytes
 * can build one.
 */
package com.peldefen.keybox.vip.netless.codes;

import java.util.Date;

import me.jzn.core.utils.CommUtil;

public class VipCodeLong3 extends VipCodeLong {

    private VipCodeLong3(int longData, short shortData){
        this.shortData = shortData;
        this.longData = longData;
    }

    public Date getStartTime() {
        // The top 16 of the 24 bits count whole days after BEGIN_MS. For example, 0x000A05 gives
        // 10 days, which is 864000000 ms. The long literal keeps the product from overflowing int.
        final int days = this.longData>>8;
        return new Date(BEGIN_MS+days*86400000L);
    }

    public int getDays() {
        // The lowest byte holds the encoded day count.
        return InnerDecodeUtil.decodeDays((byte) this.longData);
    }

    public short getSalt() {
        return this.shortData;
    }

    protected static VipCodeLong3 fromDataBytes(byte[] data) {
        int[] code = decodeShortLongByte(data);
        int longData = code[0];
        short salt = (short) code[1];
        return new VipCodeLong3(longData, salt);
    }

    @Override
    public String toString(){
        return "vipcode3, start:"+CommUtil.fmtDate(getStartTime())+" days:"+getDays()+" salt:"+shortData;
    }
}
