package com.google.crypto.tink.shaded.protobuf;

/**
 * Strict UTF-8 decoding for util.CommonUtils.readUtf8Field: malformed input throws instead of being
 * replaced.
 */
public final class StrictUtf8Decoder {
    public static final StrictUtf8Decoder instance = new StrictUtf8Decoder();

    public String decodeUtf8(int index, int size, byte[] bytes) throws ProtoDecodeException {
        try {
            return Utf8.decodeUtf8(bytes, index, size);
        } catch (InvalidProtocolBufferException e) {
            throw new ProtoDecodeException(e.getMessage());
        }
    }
}
