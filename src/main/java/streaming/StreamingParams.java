package streaming;

import java.nio.ByteBuffer;

/**
 * Parameters of the AES-CTR + HMAC streaming decrypter in PasswordEditorForm: the input key, the
 * HKDF and MAC algorithms, the AES key size and the tag size. The header is one length byte, the
 * salt (keySizeInBytes) and a 7-byte nonce prefix.
 */
public final class StreamingParams {
    public final byte[] keyValue;
    public final String hkdfAlgorithm;
    public final int keySizeInBytes;
    public final String macAlgorithm;
    public final int tagSizeInBytes;

    public StreamingParams(byte[] keyValue, String hkdfAlgorithm, int keySizeInBytes,
                           String macAlgorithm, int tagSizeInBytes) {
        this.keyValue = keyValue;
        this.hkdfAlgorithm = hkdfAlgorithm;
        this.keySizeInBytes = keySizeInBytes;
        this.macAlgorithm = macAlgorithm;
        this.tagSizeInBytes = tagSizeInBytes;
    }

    public int headerLength() {
        return 1 + keySizeInBytes + 7;
    }

    /** 16-byte counter block: nonce prefix, segment number (big endian), last-segment flag, zero counter. */
    public static byte[] nonceForSegment(StreamingParams params, byte[] prefix, long segmentNr, boolean last) {
        ByteBuffer nonce = ByteBuffer.allocate(16);
        nonce.put(prefix);
        nonce.putInt((int) segmentNr);
        nonce.put((byte) (last ? 1 : 0));
        nonce.putInt(0);
        return nonce.array();
    }
}
