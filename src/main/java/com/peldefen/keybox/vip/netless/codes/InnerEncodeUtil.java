/*
 * Builds a code string. Payload bytes get a header byte with the type in the high nibble, and the
 * whole array is XORed with a 4-bit mask repeated into both nibbles. A truncated MD5 of the masked
 * bytes is appended, then the result is reversed and base32-encoded without padding. The other
 * helpers pack start dates and durations into payload bytes and derive a 16-bit salt from a
 * password, which the decode side reads back.
 */
package com.peldefen.keybox.vip.netless.codes;

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.ThreadLocalRandom;

import me.jzn.core.Core;
import me.jzn.core.utils.ArrayUtil;
import me.jzn.core.utils.HashUtil;
import me.jzn.core.utils.StrUtil;
import me.jzn.lib.base32.Base32Util;

class InnerEncodeUtil {
    public static final boolean DEBUG = true;

    //======================static build tools========================
    public static short encodeStartTime(Date date) {
        // Integer division truncates any time of day, and the short cast wraps for offsets beyond
        // 32767 days.
        return (short)((date.getTime()-VipCode.BEGIN_MS)/86400000L);
    }

    /** 生成16bit(2bytes)的掩码 */
    public static short genSalt(String s){
        byte[] bs = HashUtil.md5(StrUtil.bytesUtf8(s));
        // The first two MD5 bytes form a big-endian 16-bit value; & 0xFF stops sign extension from
        // filling the high bits.
        int a = (bs[0] & 0xFF) <<8;
        int b = (bs[1] & 0xFF);
        return (short)(a | b);
    }


    /** 生成mask的4bit */
    public static int getMaskL4(){
        // Keeps bits 24 to 27 of a random int and shifts them down, giving a value from 0 to 15.
        int mask = (ThreadLocalRandom.current().nextInt() & 0x0F000000) >>> 24;
        return mask;
    }

    /** 编码时长
     * @param d2 天数
     * @return 高2bit为单位(0b00天 0b01周 0b10月 0b11年), 低6bit为单位数
     */
    static final byte encodeDays(int d2){
        // The encoding is lossy, since counts round down to the unit. For example, 20 days gives
        // 20/7 = 2 with 0x40, which decodes to 14, and 100 days gives 3 with 0x80, which decodes
        // to 90.
        if(d2 < 7){
            return (byte)(d2);
        }else if(d2 < 31){
            return (byte)(d2/7 | 0x40);
        }else if(d2 < 365){
            return (byte)(d2/30 | 0x80);
        }else{
            return (byte)(d2/365 | 0xC0);
        }
    }

    /** @param bs 第1字节含type和mask */
    protected static final void mask(byte[] bs, int mask){
        //4bit->8bit
        int mask4 = mask & 0x0F;
        // For example, mask 5 becomes 0x55, so both nibbles of each byte are flipped alike.
        mask = mask4 | (mask4<<4);

        // The header byte is masked too, which later lets the decoder read the mask from its low
        // nibble.
        for (int i = 0, l = bs.length; i < l; i++) { //异或掩码,再次调用即可还原
            bs[i] ^= mask;
        }
    }

    /** 掩码、计算和生成Bytes
     * @param type
     * @param mask 仅4bit
     * @param bs 数据(原字节) 不含掩码字节、类型字节
     * @param hashLen hash截取的字节长度
     * @return base32编码、逆序
     */
    public static String maskAndUnion(int type, int mask, byte[] bs, int hashLen) {
        int dataLen = bs.length;

        //★★★位操作：类型放在头字节的高4bit
        byte b = (byte)((type<<4));
        // The low nibble of the header is zero, so after masking it equals the mask itself.
        bs = ArrayUtil.addToHead(bs, b);

        //★★★位操作：异或掩码
        mask(bs, mask);

        //★★★位操作：算出mask保护的hash  (第1个byte已mask保护)
        byte[] hash = Arrays.copyOf(HashUtil.md5(bs), hashLen);
        if(DEBUG){
            System.err.println(String.format("...en:type:%s-mask:%s-tohash:%s-hashlen:%s-hash:%s",
                    type, mask, Arrays.toString(bs), hashLen, Arrays.toString(hash)));
        }

        //★★★位操作：Union合并 mask data hash
        bs = ArrayUtil.merge(bs, hash);
        if(Core.isDebug()){
            // The expected length is one header byte plus the data plus the hash.
            int l = dataLen + hashLen + 1;
            if(bs.length != l){
                String s = String.format("编码后字节长度不是%d，=%d", l, bs.length);
                throw new IllegalStateException(s);
            }
        }
        //★★★位操作：输出base32

        //逆序
        bs = ArrayUtil.reverse(bs);

        //去掉base32的=填充
        String code = Base32Util.toBase32(bs).replace("=", "");
        return code;
    }
}
