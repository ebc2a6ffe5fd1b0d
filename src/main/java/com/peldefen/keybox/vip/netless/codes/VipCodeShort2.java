/*
 * Holds a salt in the low 16 bits of the shared 24-bit field, built from an int or from bytes.
 */
package com.peldefen.keybox.vip.netless.codes;

public class VipCodeShort2 extends VipCodeShort {

    public VipCodeShort2(int tDays){
        // Only the low 16 bits of tDays are kept, so 0x12345 stores 0x2345.
        super(tDays&0xffff);
    }

    private VipCodeShort2(byte[] data) {
        super(data);
    }

    public short getSalt() {
        return (short) (byte3Data&0xffff);
    }

    protected static VipCodeShort2 fromDataBytes(byte[] data) {
        return new VipCodeShort2(data);
    }

    @Override
    public String toString(){
        return "vipcode2, salt:"+byte3Data;
    }
}
