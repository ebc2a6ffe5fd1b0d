/*
 * Wraps a stream and counts the bytes handed out by its read methods, so callers can ask how far
 * into the data they are.
 */
package com.peldefen.keybox.export.inner;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import me.jzn.core.exceptions.UnableToRunHereException;

/**
 * 用于位置记录的流
 */
@Deprecated
public class PositionInputstream extends FilterInputStream {
    private int pos = 0;

    public PositionInputstream(InputStream in) {
        super(in);
        // A stream that supports mark could be reset to an earlier point, and the counter would
        // not follow it; rejecting such streams keeps the position equal to the bytes consumed.
        if (in.markSupported()) {
            throw new UnableToRunHereException("不能代理marksuported类型的inputstream:" + in.getClass().getSimpleName());
        }
    }

    public int getPosition() {
        return pos;
    }

    @Override
    public int read() throws IOException {
        int ret = super.read();
        if (ret != -1) {
            pos++;
        }
        return ret;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // FilterInputStream.read(byte[]) delegates to this method, so whole-array reads are
        // counted too; a result of -1 or 0 leaves the count unchanged.
        int read = super.read(b, off, len);
        if (read > 0) {
            pos += read;
        }
        return read;
    }
}
