package headers;

import app.imagecodec.EndOfStreamException;

/**
 * Big-endian reads of an image header from a stream.
 */
public interface ByteReader {
    int readUInt16() throws EndOfStreamException;

    short readUInt8() throws EndOfStreamException;

    /** Reads up to len bytes into buffer and returns how many came. */
    int readBytes(int len, byte[] buffer) throws EndOfStreamException;

    long skip(long n);
}
