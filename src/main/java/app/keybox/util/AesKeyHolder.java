package app.keybox.util;

import app.crypto.key.AesKeySpec;

import app.util2.AppUtils;

import z9.Charsets;

/** keybox的通用的aes key */
public abstract class AesKeyHolder {
    public final static AesKeySpec aesKey;

    static {
        byte[] buf = AppUtils.digest(4, "KEYBOX".getBytes(Charsets.UTF8));
        aesKey = new AesKeySpec(buf, 2, buf);
    }
}
