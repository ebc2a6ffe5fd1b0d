/*
 * Base type of all codes and the entry point for decoding. decode base32-decodes and reverses the
 * string, then unmasks a one-byte copy of the header to read the type nibble. It hands the
 * still-masked array to the matching subclass constructor, which checks the hash and parses the
 * payload; each subclass's encode builds the string again.
 */
package com.peldefen.keybox.vip.netless.codes;

import java.util.Arrays;

import me.jzn.core.utils.ArrayUtil;
import me.jzn.core.utils.CldUtil;
import me.jzn.lib.base32.Base32Util;

public abstract class VipCode {
    public static final boolean DEBUG = true;

    public static final int BIT_TYPE = 4;

    /**
     * This is the epoch for start dates; encodeStartTime and decodeStartTime both count whole days
     * from it.
     */
    public static final long BEGIN_MS = CldUtil.newHumanCld(2023, 1, 1, 0, 0, 0).getTimeInMillis();

    //======================static build========================
    public static VipCode decode(String code){
        byte[] all;
        try{
            all = Base32Util.fromBase32(code);
            all = ArrayUtil.reverse(all);
            if(DEBUG) System.err.println("decode bytes:"+Arrays.toString(all));
        } catch (Throwable e) {
            throw new IllegalArgumentException("非法的VIPcode:"+code, e);
        }

        //先解出首字节,得到类型
        byte byt = all[0];
        // Only a copy is unmasked, so all stays masked for the subclass hash check.
        byte[] bs = new byte[]{byt};
        int mask = byt & 0x0F;
        InnerDecodeUtil._unmask(bs, mask);

        int type = (int)(bs[0] & 0xF0) >>>4;
        if(type==1){
            return new VipCodeGift1(all);
        }else if(type==2){
            return new VipCodeGift2(all);
        }else if(type==3){
            return new VipCodeGiftTime3(all);
        }else if(type==5){
            return new VipCodeBuy5(all);
        }else if(type==6){
            return new VipCodeBuy6(all);
        }else if(type==7){
            return new VipCodeBuyLimited7(all);
        }else{
            throw new IllegalArgumentException("非法的vipCode类型:"+type);
        }
    }

    //======================interfaces========================
    public abstract String encode();
}
