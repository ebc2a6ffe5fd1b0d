/*
 * Wraps a stream whose total length is known in advance, counting bytes as they are read and
 * raising an IOException if the stream ends before that many arrived. Both read variants report
 * their result to onBytesRead, which does the counting and the end check.
 */
package io.buffer;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ContentLengthInputStream extends FilterInputStream {
    public int bytesRead;
    public final long expectedLength;

    public ContentLengthInputStream(InputStream inputStream, long expectedLength) {
        super(inputStream);
        this.expectedLength = expectedLength;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the wrapped stream says;
        // expected 100 with 40 read and 10 available gives 60.
        return (int) Math.max(this.expectedLength - this.bytesRead, this.in.available());
    }

    public final void onBytesRead(int i) throws IOException {
        int readSoFar = this.bytesRead;
        if (i >= 0) {
            this.bytesRead = readSoFar + i;
            return;
        }
        long expected = this.expectedLength;
        // A negative result means end of stream. Ending early throws, while ending at or after the
        // expected count is accepted.
        if (expected - readSoFar > 0) {
            throw new IOException("Failed to read all expected data, expected: " + expected + ", but read: " + this.bytesRead);
        }
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized int read() throws IOException {
        int read = super.read();
        onBytesRead(read >= 0 ? 1 : -1);
        return read;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] bArr) throws IOException {
        return read(bArr, 0, bArr.length);
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized int read(byte[] bArr, int off, int len) throws IOException {
        int read = super.read(bArr, off, len);
        onBytesRead(read);
        return read;
    }
}
