/*
 * Derives a short device code from the device key: its first 10 bytes, Base32-encoded.
 */
package com.peldefen.keybox.vip.netless.util;

import com.peldefen.keybox.lib.util.DeviceKeyUtil;

import java.util.Arrays;

import me.jzn.lib.base32.Base32Util;

public class VipDeviceUtil
{
    public static String getDeviceCode() {
        byte[] deviceCodeChars = DeviceKeyUtil.getDeviceKey();
        // 10 bytes is 80 bits, exactly 16 Base32 characters of 5 bits each. Arrays.copyOf pads a
        // shorter key with zero bytes.
        byte[] deviceCode10Chars = Arrays.copyOf(deviceCodeChars, 10);
        String deviceCodeStr = Base32Util.toBase32(deviceCode10Chars);
        return deviceCodeStr;
    }

}
