/*
 * A type-5 code that carries only a 16-bit salt derived from a password. Decoding checks a 3-byte
 * hash and requires exactly 2 payload bytes, and matches compares the stored salt with genSalt of
 * a candidate password.
 */
package com.peldefen.keybox.vip.netless.codes;

import me.jzn.core.utils.ByteUtil;

public class VipCodeBuy5 extends VipCode {

    private static final int TYPE = 0b101;

    private static final int HASH_LEN = 3;

    private short salt;

    //======================constructors========================
    protected VipCodeBuy5(byte[] all) {
        byte[] bs = InnerDecodeUtil._pickDataFromUnmaskedBytes(all, HASH_LEN);

        if(bs.length!=2){
            throw new IllegalStateException("data长度必须得是2才能构成一个time");
        }

        // The two payload bytes are read big-endian into the short, mirroring ByteUtil.from in
        // encode.
        salt = ByteUtil.toBigInt(bs).shortValue();
    }


    //======================override method========================
    @Override
    public final String encode() {
        byte[] bs;
        bs = ByteUtil.from(salt);
        // A fresh random mask on each call means one salt can give up to 16 different code
        // strings.
        int maskL4 = InnerEncodeUtil.getMaskL4(); //随机4bit掩码
        return InnerEncodeUtil.maskAndUnion(getType(), maskL4, bs, HASH_LEN);
    }

    public boolean matches(String password) {
        short salt2 = InnerEncodeUtil.genSalt(password);
        return salt==salt2;
    }

    //======================override========================
    @Override
    public String toString() {
        String s = "vipcode"+getType()+", buy salt:"
                +salt;
        return s;
    }



    /**
     * Subclasses override this to reuse the layout under another type nibble; encode calls it, so
     * it writes the subclass type.
     */
    protected int getType() {
        return TYPE;
    }

}
