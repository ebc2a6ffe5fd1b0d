package com.google.crypto.tink.shaded.protobuf;

/**
 * The message schema that util.CommonUtils' nested-message decoders drive.
 */
public interface NestedMessageSchema {
    /** Merges the bytes data[from, to) into message; decoder values go through ctx. */
    void mergeFrom(Object message, byte[] data, int from, int to, DecoderRegisters ctx) throws ProtoDecodeException;

    /** Makes the parsed message immutable. */
    void makeImmutable(Object message);

    /** A new, empty message of this schema. */
    Object newInstance();
}
