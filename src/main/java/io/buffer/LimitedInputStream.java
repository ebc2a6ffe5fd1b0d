/*
 * Wraps a PooledInputStream so that reads after a mark never go past the limit given to mark.
 * Integer.MIN_VALUE in remainingLimit means no limit; mark sets it and reset clears it. Each read
 * and skip first asks clampToLimit how much may be taken, then subtracts what was actually
 * consumed with decrementLimit.
 */
package io.buffer;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {
    public int remainingLimit = Integer.MIN_VALUE;

    public LimitedInputStream(PooledInputStream pooledInputStream) {
        super(pooledInputStream);
    }

    public final long clampToLimit(long requested) {
        int i = this.remainingLimit;
        // A used-up limit returns -1, which read turns into end of stream and skip into 0.
        // Otherwise the request is cut to the limit, so 100 requested with 6 left gives 6.
        if (i == 0) {
            return -1L;
        }
        return (i == Integer.MIN_VALUE || requested <= ((long) i)) ? requested : i;
    }

    public final void decrementLimit(long consumed) {
        int i = this.remainingLimit;
        // An end-of-stream -1 is not subtracted, which would otherwise raise remainingLimit by
        // one.
        if (i != Integer.MIN_VALUE && consumed != -1) {
            this.remainingLimit = (int) (i - consumed);
        }
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int available() throws IOException {
        int i = this.remainingLimit;
        if (i == Integer.MIN_VALUE) {
            return super.available();
        }
        return Math.min(i, super.available());
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized void mark(int i) {
        super.mark(i);
        this.remainingLimit = i;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read() throws IOException {
        if (clampToLimit(1L) == -1) {
            return -1;
        }
        int read = super.read();
        decrementLimit(1L);
        return read;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized void reset() throws IOException {
        super.reset();
        this.remainingLimit = Integer.MIN_VALUE;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final long skip(long byteCount) throws IOException {
        long clampToLimit = clampToLimit(byteCount);
        if (clampToLimit == -1) {
            return 0L;
        }
        long skip = super.skip(clampToLimit);
        decrementLimit(skip);
        return skip;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] bArr, int off, int len) throws IOException {
        int clampToLimit = (int) clampToLimit(len);
        if (clampToLimit == -1) {
            return -1;
        }
        int read = super.read(bArr, off, clampToLimit);
        decrementLimit(read);
        return read;
    }
}
