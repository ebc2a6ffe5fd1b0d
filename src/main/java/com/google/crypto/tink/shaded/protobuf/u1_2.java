package com.google.crypto.tink.shaded.protobuf;

/**
 * Strict UTF-8 decoding for util.CommonUtils.readUtf8Field: malformed input throws instead of being
 * replaced.
 */
public final class u1_2 {
    public static final u1_2 a = new u1_2();

    public String r(int index, int size, byte[] bytes) throws g0 {
        try {
            return Utf8.decodeUtf8(bytes, index, size);
        } catch (InvalidProtocolBufferException e) {
            throw new g0(e.getMessage());
        }
    }
}
