/*
 * Decodes a VIP code payload into a 16-bit salt and checks text against it. A text matches when
 * the first two bytes of its MD5 digest equal the salt.
 */
package vip.code;

import com.alibaba.fastjson2.ThrowHelper;

import app.db.convert.AppUtils;

import java.nio.charset.StandardCharsets;

import java.math.BigInteger;

public class SaltedVipCode extends VipBase {

    public final short salt;

    public SaltedVipCode(byte[] data0) {
        final byte[] data = AppUtils.decodeVipCode(3, data0);
        if (data.length != 2) {
            ThrowHelper.throwIllegalState("data长度必须得是2才能构成一个time");
            throw null;
        }
        // Two's complement big-endian, so bytes 0x80 0x00 give -32768.
        this.salt = new BigInteger(data).shortValue();
    }

    public int getKind() {
        return 5;
    }


    public final boolean matches(String txt) {
        byte[] hash = me.jzn.core.utils.HashUtil.hash(me.jzn.core.utils.HashUtil.HashType.MD5, txt.getBytes(StandardCharsets.UTF_8));
        int high = hash[0] & 0xff;

        // the first two digest bytes, read big-endian, must equal the salt
        short v = (short) (hash[1] & 0xff | high << 8);

        // Both sides are signed shorts, so a digest starting 0xFF 0xFE yields -2, the same value a
        // salt decoded from those bytes holds.
        return salt == v;
    }


    @Override
    public final String toString() {
        return "vipcode" + getKind() + ", buy salt:" + salt;
    }
}
