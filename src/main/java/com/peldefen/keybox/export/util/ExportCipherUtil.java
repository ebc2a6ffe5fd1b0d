/*
 * Builds the stream pair for backup files from the password bytes. Export wraps the target so that
 * written text is GZIP-compressed and then encrypted by an AES coder in CBC mode. Import wraps the
 * source so it is decrypted and then decompressed. Callers must close the returned stream to
 * finish both layers.
 */
package com.peldefen.keybox.export.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipException;

import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

import me.jzn.core.Core;
import me.jzn.core.cipher.AES128Coder;
import me.jzn.core.cipher.BaseCipherCoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportCipherUtil {

    public static final Logger log = LoggerFactory.getLogger(ExportCipherUtil.class);


    public static OutputStream encodeToExport(byte[] keybox, OutputStream os) throws IOException {
        Core.isDebug();

        //先AES加密，再GZIP压缩
        AES128Coder coder = new AES128Coder(keybox, BaseCipherCoder.CipherMode.CBC);
        CipherOutputStream cos = coder.toOutputStream(os);
        // GZIP sits outside the cipher stream, so bytes are compressed first and the compressed
        // bytes are what get encrypted.
        GZIPOutputStream gos = new GZIPOutputStream(cos);
        return gos;
    }

    /**
     * @param password 密码
     */
    public static InputStream decodeToImport(byte[] password, InputStream in)
            throws IOException, InvalidKeyException {
        Core.isDebug();

        AES128Coder coder = new AES128Coder(password, BaseCipherCoder.CipherMode.CBC);
        CipherInputStream cis = coder.fromInputStream(in);
        try {
            // The GZIPInputStream constructor reads the header at once, which forces the first
            // bytes to be decrypted; a wrong key yields bytes that fail the header check.
            return new GZIPInputStream(cis);
        } catch (ZipException e) {
            //由于压缩后的特征数据会存在，所以如果压缩后的数据不对肯定是密码不对，返回失败。
            throw new InvalidKeyException("ZIP格式不对，应该是密码不正确!");
        }
    }
}
