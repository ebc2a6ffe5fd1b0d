/*
 * Turns decoded code bytes back into values. It checks the truncated MD5 tail against the bytes
 * before it, removes the XOR mask and the header byte, and converts packed start-day offsets and
 * durations. The hash check and unmask in _pickDataFromUnmaskedBytes must run before any payload
 * field is read, because the mask covers every data byte.
 */
package com.peldefen.keybox.vip.netless.codes;

import java.util.Arrays;
import java.util.Date;

import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.HashUtil;

class InnerDecodeUtil {
    public static final boolean DEBUG = true;

    //======================static build tools========================
    public static Date decodeStartTime(short days) {
        // The day count is widened to long by the L literal, so no int overflow occurs; a negative
        // short gives a date before BEGIN_MS.
        return new Date(VipCode.BEGIN_MS + days * 86400000L);
    }

    /** 解析时长 * @param dayB bit1-2:单位  bit3-8:单位长度 *
     * @return  单位天 */
    final static int decodeDays(byte dayB) throws IllegalArgumentException {
        if(DEBUG) System.err.println("decode days byt:"+dayB);
        // The top two bits are the unit and the low six bits are the count. For example, 0x43
        // gives unit 1 and len 3, which returns 21 days; the & 3 drops the sign extension of the
        // byte shift.
        int unit = (dayB>>6) & 3;
        int len = dayB & 0b111111;
        if(unit==0){
            if(len>=7) throw new IllegalArgumentException("时长为D，不能超过7天,解析为:"+len);
            return len;
        }else if(unit==1){
            if(len>=4) throw new IllegalArgumentException("时长为W，不能超过4周,解析为:"+len);
            return len*7;
        }else if(unit==2){
            if(len>=12) throw new IllegalArgumentException("时长为M，不能超过12个月,解析为:"+len);
            return len*30;
        }else{
            // The year unit has no range check, so any count from 0 to 63 is accepted.
            return len*365;
        }
    }

    /** 从原始mask,hash,data拼装到的bytes,抽取出原始bytes信息(去除head头,恢复mask) *
     * @param bs mask+data+hash
     * @param hashLen hashLen */
    public static byte[] _pickDataFromUnmaskedBytes(byte[] bs, int hashLen) {
        int l = bs.length;
        // If bs is shorter than hashLen, idx is negative and copyOfRange throws before any hash
        // check.
        int idx = l - hashLen;

        byte[] hash = Arrays.copyOfRange(bs, idx, l);

        byte[] bs0 = Arrays.copyOf(bs, idx);
        // The hash is taken over the still-masked header and data, matching the encoder, which
        // hashes after masking.
        byte[] hash0 = Arrays.copyOf(HashUtil.md5(bs0), hashLen);

        if(!Arrays.equals(hash, hash0)){
            throw new ShouldNotRunHereException("非法的VIPCode:hash不一致:{}-{}", hash, hash0);
        }
        //首字节的低4bit是掩码
        int mask = bs[0] & 0x0F;
        if(DEBUG){
            System.err.println(String.format("...en:        mask:%s-tohash:%s-hashlen:%s-hash:%s",
                    mask, Arrays.toString(bs0), hashLen, Arrays.toString(hash)));
        }

        //恢复掩码原始数据
        _unmask(bs0, mask);
        //丢弃第1个信息字节(类型和掩码)
        bs0 = Arrays.copyOfRange(bs0, 1, bs0.length);

        return bs0;
    }

    /**
     * XOR with the same mask is its own inverse, so reapplying the encoder's mask restores the
     * plain bytes.
     */
    protected static final void _unmask(byte[] bs, int mask){
        InnerEncodeUtil.mask(bs, mask);
    }
}
