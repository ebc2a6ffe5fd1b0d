/*
 * Uses the same 2-byte salt layout and 3-byte hash as type 5; through the getType override, encode
 * writes type 6 instead.
 */
package com.peldefen.keybox.vip.netless.codes;

public class VipCodeBuy6 extends VipCodeBuy5 {
    private static final int TYPE = 0b110;

    //======================constructors========================
    protected VipCodeBuy6(byte[] all) {
        super(all);
    }

    //======================override method========================
    @Override
    protected int getType() {
        return TYPE;
    }
}
