package me.jzn.lib.base32;

import org.apache.commons.codec.binary.Base32;

/**
 * 基于commons-codec的base32编解码，
 * 编码结果中的字母I、O分别替换为8、9
 */
public class Base32Util {

    /**
     * 转为base32码字串
     */
    public static String toBase32(byte[] digest) {
        Base32 codec = new Base32();
        String base32 = codec.encodeToString(digest);
        // 将不易分辨的I、O替换为标准base32中未使用的数字8、9
        base32 = base32.replace('I', '8').replace('O', '9');
        return base32;
    }

    /**
     * 从base32码转为源数据
     */
    public static byte[] fromBase32(String base32) {
        // This reverses toBase32. The standard alphabet uses only A–Z and 2–7, so 8 and 9 can only
        // come from that substitution.
        base32 = base32.replace('8', 'I').replace('9', 'O');
        Base32 codec = new Base32();
        return codec.decode(base32);
    }
}
