/*
 * Forwards each stream call to a RecyclableBufferedInputStream held in delegate and remembers the
 * last IOException thrown by read or skip. release clears both fields and puts the instance into
 * the shared static POOL, so delegate must be set again before a pooled instance is read.
 */
package io.buffer;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class PooledInputStream extends InputStream {
    /**
     * release offers instances to this deque inside a lock on the deque itself, since ArrayDeque
     * is not thread-safe.
     */
    public static final ArrayDeque POOL;
    /**
     * Holds the IOException from the most recent failing read or skip, which is still rethrown.
     * Failures from mark, reset, close and available are not recorded.
     */
    public IOException exception;
    public RecyclableBufferedInputStream delegate;

    static {
        // reading CharTable runs its static initializer first
        char[] chars = CharTable.chars;
        POOL = new ArrayDeque(0);
    }

    @Override // java.io.InputStream
    public final int available() throws IOException {
        return this.delegate.available();
    }

    public final void release() {
        this.exception = null;
        this.delegate = null;
        ArrayDeque arrayDeque = POOL;
        synchronized (arrayDeque) {
            arrayDeque.offer(this);
        }
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        this.delegate.close();
    }

    @Override // java.io.InputStream
    public final void mark(int i) {
        this.delegate.mark(i);
    }

    @Override // java.io.InputStream
    public final boolean markSupported() {
        // Mark support is reported as true without asking the delegate; the getClass call only
        // fails when delegate is null.
        this.delegate.getClass();
        return true;
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        try {
            return this.delegate.read();
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }

    @Override // java.io.InputStream
    public final synchronized void reset() throws IOException {
        this.delegate.reset();
    }

    @Override // java.io.InputStream
    public final long skip(long byteCount) throws IOException {
        try {
            return this.delegate.skip(byteCount);
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }

    @Override // java.io.InputStream
    public final int read(byte[] bArr) throws IOException {
        try {
            return this.delegate.read(bArr);
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }

    @Override // java.io.InputStream
    public final int read(byte[] bArr, int off, int len) throws IOException {
        try {
            return this.delegate.read(bArr, off, len);
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }
}
