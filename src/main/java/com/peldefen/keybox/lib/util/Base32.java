/*
 * Encodes bytes as text of 5-bit symbols from a 32-character alphabet, and decodes that text back
 * through a BigInteger. toBase32 reads bits most-significant first and adds no padding characters,
 * leaving a short final group right-aligned. fromBase32 rebuilds the number and scales the last
 * symbol by its real bit count, so the two methods round-trip.
 */
package com.peldefen.keybox.lib.util;

import java.math.BigInteger;
import java.util.Arrays;

public class Base32 {

    /**
     * A symbol's index is its 5-bit value; I, O, 0 and 1 are not in the alphabet.
     */
    private final static char[] alpha = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".toCharArray();

    /**
     * 将数据的一段编码为base32字符串（暂不支持）
     * @param bs
     * @param offset
     * @param len
     * @return
     */
    public static String toBase32(byte[] bs, int offset, int len) {
        // Always throws; only the whole-array overload is implemented.
        throw new UnsupportedOperationException("暂不支持");
    }

    /**
     * 将数据编码为base32字符串
     * @param bs
     * @return
     */
    public static String toBase32(byte[] bs) {
        StringBuilder builder = new StringBuilder(bs.length * 8 / 5 + 1);
        int idx = 0;
        final int hash = bs.length * 8;
        // idx is a bit position, and each pass emits one symbol for bits idx..idx+4, so n bytes
        // give ceil(8n/5) symbols.
        while (idx < hash) {
            int byteIdx = idx / 8;
            int byteOffset = idx % 8;
            final int nextIdx = idx + 5;

            /** 最后可能读不完5位长度的数据 */
            int byte5;
            // Only the last byte can run short: the single byte 0xFF gives 31, then its low 3 bits
            // 7, which encode as "9H".
            if (nextIdx > hash) {
                /** 只剩了n位有效数据 */
                byte5 = bs[byteIdx] << (5 - (hash - idx));
                byte5 &= 31;
                byte5 = byte5 >>> (5 - (hash - idx));
            }
            else {
                // Offsets 0-3 keep all five bits inside this byte, and the mask drops
                // sign-extended bits.
                if (byteOffset < 4) {
                    /** 在同byte中 */
                    byte5 = bs[byteIdx] >>> (3 - byteOffset);
                    byte5 &= 31;
                }
                else {
                    /** 跨两个byte，分别取出后再合并 */
                    int m = 8 - byteOffset;
                    int shift = 5 - m;
                    byte5 = bs[byteIdx] << shift;
                    byte5 &= 31;
                    byteIdx += 1;
                    int byteOr = bs[byteIdx] & 255;
                    byteOr = byteOr >>> (8 - shift);
                    byte5 |= byteOr;
                }
            }

            builder.append(alpha[byte5]);
            idx = nextIdx;
        }

        return builder.toString();
    }

    /**
     * 将字符串解码为数据
     * @param base32
     * @return
     */
    public static byte[] fromBase32(final String base32) {
        BigInteger tmp = null;
        final BigInteger b32 = BigInteger.valueOf(32);
        final int lastIdx = base32.length() - 2;
        // Builds every character except the last into a big-endian base-32 number; zero digits add
        // nothing and are skipped.
        for (int idx = lastIdx; idx > -1; idx--) {
            char ch = base32.charAt(idx);
            int alphaIdx = String.valueOf(alpha).indexOf(ch);
            if (alphaIdx < 0) {
                throw new IllegalArgumentException("base32非法字符:" + ch);
            }
            BigInteger acc = BigInteger.valueOf(alphaIdx);
            if (tmp == null) {
                tmp = acc;
            }
            else {
                if (acc.compareTo(BigInteger.ZERO) > 0) {
                    acc = acc.multiply(b32.pow(lastIdx - idx)).add(tmp);
                    tmp = acc;
                }
            }
        }

        /** 处理最后一个字符 */
        int alphaIdx = String.valueOf(alpha).indexOf(base32.charAt(base32.length() - 1));
        if (alphaIdx < 0) {
            throw new IllegalArgumentException("base32非法字符:" + base32.charAt(base32.length() - 1));
        }
        BigInteger bigLast = BigInteger.valueOf(alphaIdx);
        /** 最后可能是不满位长度的 */
        int lastOddVal = base32.length() * 5 % 8;
        if (lastOddVal > 0) {
            bigLast = tmp.multiply(BigInteger.valueOf(1 << 5 - lastOddVal)).add(bigLast);
        }
        else {
            bigLast = tmp.multiply(b32).add(bigLast);
        }

        // toByteArray adds a sign byte, so 255 becomes [0x00, 0xFF] and minLen 1 drops the extra
        // byte; a result that is too short is left-padded with zeros.
        byte[] newBs = bigLast.toByteArray();
        int minLen = base32.length() * 5 / 8;
        if (newBs.length < minLen) {
            byte[] newArr = new byte[minLen];
            System.arraycopy(newBs, 0, newArr, minLen - newBs.length, newBs.length);
            newBs = newArr;
        }
        else if (newBs.length > minLen) {
            newBs = Arrays.copyOfRange(newBs, 1, newBs.length);
        }

        return newBs;
    }
}
