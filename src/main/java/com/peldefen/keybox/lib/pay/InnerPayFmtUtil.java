/*
 * Packs an expiry day and a 4-bit checksum into 4 random bytes, and checks such a checksum on a
 * given array. valid recomputes the CRC32 exactly as genPayInfo did, with the low six bits of the
 * last byte zeroed first.
 */
package com.peldefen.keybox.lib.pay;

import java.util.Arrays;
import java.util.Date;
import java.util.Random;

import me.jzn.core.utils.ByteUtil;
import me.jzn.core.utils.HashUtil;

public class InnerPayFmtUtil {

    public static byte[] genPayInfo(Date expireDate){
        // 随机 4 Byte，前 2 字节是到期天数，最后一个字节的 bit2~bit5 是校验和
        byte[] info = new byte[4];
        new Random().nextBytes(info);

        // Whole days since the epoch. Only the low 16 bits of this count end up in info[0] and
        // info[1].
        int expireInt = (int) (expireDate.getTime()/86400000l);
        expireInt ++; // 加1天
        byte[] expireBs = ByteUtil.from(expireInt);
        info[1] = expireBs[3];
        info[0] = expireBs[2];

        // 清空最后一个字节的低六个bit，再写入校验和
        info[3] &= ~0b00111111;
        // The CRC32 is taken while bits 0-5 of byte 3 are zero, which valid reproduces. For
        // example, a low nibble of 0xA becomes 0x28 after the shift below.
        int sum = ((((int) HashUtil.crc32(info))) & 0xf);
        sum = sum << 2; // 偏移到 bit2~bit5
        info[3] |= ((byte)sum);

        return info;
    }

    /**
     * 验证是否合法的数据
     */
    public static boolean valid(byte[] info){
        // Any length other than 4 is rejected before byte 3 is indexed.
        if(info.length != 4){
            return false;
        }

        byte[] rightPart = Arrays.copyOf(info, info.length);
        int lastByte = rightPart[3];
        rightPart[3] =  (byte) (lastByte & ~0b00111111);
        int sum = (int) HashUtil.crc32(rightPart) & 0xf;

        int oldSum = lastByte << 2 >>> 4 & 0xf; // 抓最后一个byte的 bit2~bit5，偏移出来计算

        return sum == oldSum;
    }
}
