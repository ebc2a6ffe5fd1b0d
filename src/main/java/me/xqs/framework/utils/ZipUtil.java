/*
 * Gzip-compresses and decompresses whole byte arrays in memory. The output buffer starts at the
 * input length, and IOExceptions are rethrown as UnableToRunHereException. Both methods close
 * their streams in finally.
 */
package me.xqs.framework.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import me.jzn.core.exceptions.UnableToRunHereException;
import me.jzn.core.utils.CommUtil;

public class ZipUtil {
    public static byte[] zip(byte[] data) {
        GZIPOutputStream gzipIn = null;
        ByteArrayOutputStream buff = null;
        try {

            // A null data array throws NullPointerException here, which the IOException catch does
            // not handle.
            buff = new ByteArrayOutputStream(data.length);
            gzipIn = new GZIPOutputStream(buff);
            gzipIn.write(data);
        } catch (IOException e) {
            throw new UnableToRunHereException("ZIP出错", e);
        } finally {
            CommUtil.close(gzipIn, buff);
        }
        // the gzip stream must be closed first so that its trailer is written
        return buff.toByteArray();
    }

    public static byte[] unzip(byte[] data) {
        ByteArrayOutputStream out = null;
        GZIPInputStream zin = null;
        try {
            // Input without a valid gzip header fails here with an IOException, which is then
            // wrapped.
            zin = new GZIPInputStream(new ByteArrayInputStream(data));
            int len;
            out = new ByteArrayOutputStream(data.length);
            byte[] buffer = new byte[4096];

            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            while ((len = zin.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UnableToRunHereException(e);
        } finally {
            CommUtil.close(zin, out);
        }
    }
}
