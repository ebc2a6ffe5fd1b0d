/*
 * Encrypts a byte array wrapped between two fresh random salts and stores the result as
 * single-line Base64 text in a JSON property, but only when that property already holds a non-null
 * value.
 */
package app.crypto3;

import android.util.Base64;

import com.alibaba.fastjson2.JSONObject;
import com.bumptech.glide.AppHelpers;

import app.crypto.key.AesKeySpec;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public abstract class SaltedEncoder {
    public static void putSaltedEncrypted(JSONObject jo, String propName, byte[] src, AesKeySpec encryption) {
        // Nothing is written when jo.get(propName) returns null.
        if (jo.get(propName) == null) return;

        // Example: a 10-byte src becomes 3 + 10 + 3 = 16 bytes before encryption.
        final int saltLen = 3;
        Random random = ThreadLocalRandom.current();
        byte[] salt1 = new byte[saltLen];
        byte[] salt2 = new byte[saltLen];
        random.nextBytes(salt1);
        random.nextBytes(salt2);
        byte[][] packParts = {salt1, src, salt2};
        byte[] dstBytes = new byte[AppHelpers.totalLength(packParts)];
        int offset = 0;
        for (byte[] part : packParts) {
            // A null src is skipped, so only the six salt bytes are encrypted.
            if (part != null) {
                System.arraycopy(part, 0, dstBytes, offset, part.length);
                offset += part.length;
            }
        }

        byte[] encryptedBytes = encryption.encrypt(dstBytes);
        String result = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
        jo.put(propName, result);
    }
}
