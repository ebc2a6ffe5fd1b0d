/*
 * Helpers for reading and copying whole streams. Each reading or copying method closes the streams
 * or readers it is given when it finishes, including the output passed to writeAll. IOException is
 * wrapped in the unchecked UnableToRunHereException.
 */
package me.jzn.core.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import me.jzn.core.exceptions.UnableToRunHereException;

public class IoUtil {
    public static InputStreamReader utf8Reader(InputStream inputStream) {
        return new InputStreamReader(inputStream, StrUtil.CS_UTF8);
    }

    public static byte[] readAll(InputStream inputStream) {
        ByteArrayOutputStream ou = new ByteArrayOutputStream(4096);
        try {
            // writeAll already closes both streams; the close in finally repeats it for the buffer
            // and the input.
            writeAll(inputStream, ou);
            return ou.toByteArray();
        } finally {
            CommUtil.close(ou, inputStream);
        }
    }


    public static List<String> readAll(Reader reader) {
        List<String> lines = new ArrayList<String>();
        BufferedReader bf = new BufferedReader(reader);
        try {
            String line=null;
            // Lines are returned without their line terminators, and an empty reader gives an
            // empty list.
            while ((line = bf.readLine()) != null) {
                lines.add(line);
            }
            return lines;
        } catch (IOException e) {
            lines.clear();
            throw new UnableToRunHereException(e);
        } finally {
            CommUtil.close(reader,bf);
        }
    }

    public static void writeAll(InputStream input, OutputStream out) {
        try {
            byte[] buffer = new byte[4096];
            int readed = 0;
            // Copies in 4096-byte blocks until read returns zero or -1.
            while ((readed = input.read(buffer)) > 0) {
                out.write(buffer, 0, readed);
            }
        } catch (IOException e) {
            throw new UnableToRunHereException(e);
        } finally {
            CommUtil.close(input, out);
        }
    }
}
