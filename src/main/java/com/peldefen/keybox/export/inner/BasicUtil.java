/*
 * Helpers shared by the export format: a short password check value, and a buffered read that
 * leaves the stream open.
 */
package com.peldefen.keybox.export.inner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.HashUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BasicUtil {
    private static final Logger log = LoggerFactory.getLogger(BasicUtil.class);

    public static final byte[] hashKey(byte[] keybox) {
        //sha256,取前四位,校验密码key是否正确
        byte[] hash = HashUtil.hash(HashUtil.HashType.SHA256, keybox);
        // Keeps the first 4 of the 32 digest bytes; equal inputs always give equal results, so the
        // value serves as a check rather than as a key.
        return Arrays.copyOf(hash, 4);
    }

    /**
     * 读取输入流的所有内容，但是并不关闭输入流
     */
    public static byte[] readAllWithouClose(InputStream input) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(4096);
        try {
            byte[] tmpBb = new byte[4096];
            int read;
            // Stops at end of stream (-1); because the buffer is never empty, any other read
            // returns at least one byte. An IOException is rethrown as an unchecked exception.
            while ((read = input.read(tmpBb)) > 0) {
                bos.write(tmpBb, 0, read);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            throw new ShouldNotRunHereException(e);
        }
    }
}
