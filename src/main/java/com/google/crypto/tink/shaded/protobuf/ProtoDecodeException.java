package com.google.crypto.tink.shaded.protobuf;

/**
 * The parse errors util.CommonUtils' array decoders throw; each takes the message of the matching
 * InvalidProtocolBufferException factory.
 */
public final class ProtoDecodeException extends InvalidProtocolBufferException {
    public ProtoDecodeException(String description) {
        super(description);
    }

    /** Field number 0 or an unknown wire type. */
    public static ProtoDecodeException invalidTagError() {
        return new ProtoDecodeException(InvalidProtocolBufferException.invalidTag().getMessage());
    }

    /** A negative length. */
    public static ProtoDecodeException negativeSizeError() {
        return new ProtoDecodeException(InvalidProtocolBufferException.negativeSize().getMessage());
    }

    /** A group without its end tag. */
    public static ProtoDecodeException parseFailureError() {
        return new ProtoDecodeException(InvalidProtocolBufferException.parseFailure().getMessage());
    }

    /** A length running past the input. */
    public static ProtoDecodeException truncatedMessageError() {
        return new ProtoDecodeException(InvalidProtocolBufferException.truncatedMessage().getMessage());
    }
}
