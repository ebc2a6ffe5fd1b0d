/*
 * Decodes a three-byte code into a start date and a day count. The two high bytes are days after
 * BEGIN_MS, and the low byte is the encoded day count, as in VipCodeLong3.
 */
package com.peldefen.keybox.vip.netless.codes;

import java.util.Date;

import me.jzn.core.utils.CommUtil;

public class VipCodeShort1 extends VipCodeShort {

    private VipCodeShort1(byte[] data) {
        super(data);
    }

    public Date getStartTime() {
        final int days = this.byte3Data>>8;
        return new Date(BEGIN_MS+days*86400000L);
    }

    public int getDays(){
        return InnerDecodeUtil.decodeDays((byte) this.byte3Data);
    }

    protected static VipCodeShort1 fromDataBytes(byte[] data) {
        // Any length other than three throws before decoding.
        if(data.length != 3) throw new IllegalArgumentException("code1的数据长度必须为3");
        return new VipCodeShort1(data);
    }

    @Override
    public String toString(){
        return "vipcode1, start:"+CommUtil.fmtDate(getStartTime())+" days:"+getDays();
    }
}
