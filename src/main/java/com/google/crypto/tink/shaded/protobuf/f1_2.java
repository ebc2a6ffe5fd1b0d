package com.google.crypto.tink.shaded.protobuf;

/**
 * The message schema that util.CommonUtils' nested-message decoders drive.
 */
public interface f1_2 {
    /** Merges the bytes data[from, to) into message; decoder values go through ctx. */
    void g(Object message, byte[] data, int from, int to, d ctx) throws g0;

    /** Makes the parsed message immutable. */
    void b(Object message);

    /** A new, empty message of this schema. */
    Object j();
}
