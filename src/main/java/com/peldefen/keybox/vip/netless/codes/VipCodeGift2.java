/*
 * A type-2 gift code with the same start-date layout and next-day default as type 1; only the type
 * nibble written through getType differs.
 */
package com.peldefen.keybox.vip.netless.codes;

public class VipCodeGift2 extends VipCodeGift1 {

    private static final int TYPE = 0b010;
    //======================constructors========================
    public VipCodeGift2() {
    }
    protected VipCodeGift2(byte[] all) {
        super(all);
    }


    //======================override========================
    @Override
    protected int getType() {
        return TYPE;
    }
}
