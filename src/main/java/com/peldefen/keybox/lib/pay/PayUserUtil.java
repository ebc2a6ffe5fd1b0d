/*
 * Builds a short user id from the device key: the key is cut to 4 bytes, Base32-encoded, and
 * trimmed to its first five characters.
 */
package com.peldefen.keybox.lib.pay;

import com.peldefen.keybox.lib.util.Base32;
import com.peldefen.keybox.lib.util.DeviceKeyUtil;

import me.jzn.core.utils.ByteUtil;

/**
 * 使用uid的充值方式
 */
public class PayUserUtil {
    public static String getUid(){
        byte[] uidKey = DeviceKeyUtil.getDeviceKey();
        uidKey = ByteUtil.cutBytes(4, uidKey);
        String base32 = Base32.toBase32(uidKey);
        return base32.substring(0, 5);
    }
}
