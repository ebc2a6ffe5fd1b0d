/*
 * Compresses and decompresses whole byte arrays in memory with GZIP. Any IOException is turned
 * into UnableToRunHereException, so callers need no checked-exception handling.
 */
package me.jzn.frwext.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import me.jzn.core.exceptions.UnableToRunHereException;
import me.jzn.core.utils.CommUtil;

/**
 * 处理压缩的数据
 */
public class ZipUtil {

    /**
     * 将字节数组进行GZIP压缩
     */
    public static byte[] zip(byte[] data) {
        ByteArrayOutputStream bos = null;
        GZIPOutputStream zip = null;
        try {
            // data.length is only an initial capacity hint; the buffer grows as needed.
            bos = new ByteArrayOutputStream(data.length);
            zip = new GZIPOutputStream(bos);
            zip.write(data);
        } catch (IOException e) {
            throw new UnableToRunHereException("ZIP出错", e);
        } finally {
            // Closing the GZIP stream finishes it and writes the trailer, so bos holds complete
            // output only after this block; toByteArray must stay after the finally.
            CommUtil.close(zip, bos);
        }
        return bos.toByteArray();
    }

    /**
     * 将以经过GZIP压缩的字节数组进行解压
     */
    public static byte[] unzip(byte[] data) {
        ByteArrayOutputStream out = null;
        GZIPInputStream in = null;

        try
        {
            in = new GZIPInputStream(new ByteArrayInputStream(data));
            out = new ByteArrayOutputStream(data.length);
            byte[] buffer = new byte[4096];
            int c;
            // read returns -1 at the end of the stream; chunks of up to 4096 bytes are copied
            // until then.
            while ((c = in.read(buffer)) > 0)
                out.write(buffer, 0, c);
            return out.toByteArray();
        }
        catch (IOException e)
        {
            // Input that is not GZIP, or is cut short, ends up here, for example as a ZipException
            // thrown by the constructor.
            throw new UnableToRunHereException(e);
        }
        finally
        {
            // Runs after toByteArray has produced the return value, so closing here cannot lose
            // data.
            CommUtil.close(in, out);
        }
    }

}
