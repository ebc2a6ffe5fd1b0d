package com.google.crypto.tink.shaded.protobuf;

/**
 * The parse errors util.CommonUtils' array decoders throw; each takes the message of the matching
 * InvalidProtocolBufferException factory.
 */
public final class g0 extends InvalidProtocolBufferException {
    public g0(String description) {
        super(description);
    }

    /** Field number 0 or an unknown wire type. */
    public static g0 a() {
        return new g0(InvalidProtocolBufferException.invalidTag().getMessage());
    }

    /** A negative length. */
    public static g0 e() {
        return new g0(InvalidProtocolBufferException.negativeSize().getMessage());
    }

    /** A group without its end tag. */
    public static g0 f() {
        return new g0(InvalidProtocolBufferException.parseFailure().getMessage());
    }

    /** A length running past the input. */
    public static g0 g() {
        return new g0(InvalidProtocolBufferException.truncatedMessage().getMessage());
    }
}
