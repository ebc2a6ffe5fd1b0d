package com.google.crypto.tink.shaded.protobuf;

/**
 * Out values of util.CommonUtils' array decoders (read*Field, readVarint*, parse*Message): a holds
 * the last int read, b the last long, c the last object (string, bytes or message).
 */
public final class DecoderRegisters {
    public int intValue;
    public long longValue;
    public Object objectValue;
}
