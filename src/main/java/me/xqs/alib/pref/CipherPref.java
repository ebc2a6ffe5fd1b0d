/*
 * Wraps Pref so that the backing file name and each key written through it are replaced by a
 * CRC32-based hex hash, while values are AES-encrypted and hex-encoded. Writes hash the key and
 * encode the value before handing both to Pref; reads hash the key, fetch the hex text and decode
 * it. Typed values (boolean, int, long, float) are first turned into bytes and encrypted, then
 * passed through the string setter, which encrypts that hex text again. The typed getters
 * therefore decrypt twice.
 */
package me.xqs.alib.pref;

import java.util.HashSet;
import java.util.Set;

import me.jzn.core.cipher.AES128Coder;
import me.jzn.core.utils.ByteUtil;
import me.jzn.core.utils.HashUtil;
import me.xqs.core.utils.StrUtil;

/**
 * value will be encrypted,<br>
 * key will be hashed <br>
 * so u need store a keyList into a plain SP.
 */
public class CipherPref extends Pref {

    /**
     * Plain name as given, returned by getName; the file itself is opened under hash(name).
     */
    private String mName;
    /**
     * One coder built from pwd in CBC mode, used for every encode and decode of this instance.
     */
    private AES128Coder mAes;

    public CipherPref(String name, byte[] pwd) {
        super(hash(name));
        this.mName = name;
        this.mAes = new AES128Coder(pwd, AES128Coder.CipherMode.CBC);
    }

    /**
     * Key goes to UTF-8 bytes, then a CRC32 digest, then hex with an "a" prefix. The same key
     * always yields the same name, which is what lets get find what set wrote.
     */
    protected final static String hash(String key) {
        return "a" + ByteUtil.toHex(HashUtil.hash(HashUtil.HashType.CRC32, StrUtil.bytesUtf8(key)));
    }

    /**
     * Inverse of encode: hex text to bytes, then AES-decrypt; the text must have been produced by
     * encode with the same pwd.
     */
    protected byte[] decode(String encryptText) {
        return this.mAes.decrypt(ByteUtil.fromHex(encryptText));
    }

    protected String encode(byte[] plainData) {
        return ByteUtil.toHex(this.mAes.encrypt(plainData));
    }

    @Override
    public void set(String... kvs) {
        // kvs must alternate key and value and have even length, since index i+1 is read for each
        // key. Results go into a new array, so the caller's array is not rewritten.
        String[] kv = new String[kvs.length];
        for (int i = 0; i < kvs.length; i += 2) {
            kv[i] = hash(kvs[i]);
            kv[i + 1] = encode(StrUtil.bytesUtf8(kvs[i + 1]));
        }
        super.set(kv);
    }

    /**
     * Stored as a single byte, 1 or 0, encrypted to hex. That hex is then routed through
     * set(String...), which hashes the key and encrypts the hex once more.
     */
    @Override
    public void set(String key, boolean bool) {
        set(key, encode(new byte[]{(byte) (bool ? 1 : 0)}));
    }

    @Override
    public void set(String key, int i) {
        set(key, encode(ByteUtil.from(i)));
    }

    /**
     * Stored as its int bit pattern through the int path; getFloat reverses this with
     * intBitsToFloat.
     */
    @Override
    public void set(String key, float f) {
        set(key, Float.floatToIntBits(f));
    }

    @Override
    public void set(String key, long l) {
        set(key, encode(ByteUtil.from(l)));
    }

    @Override
    public void set(String key, Set<String> strSet) {
        // A null set writes nothing and leaves any earlier entry in place.
        if (strSet == null) {
            return;
        }
        key = hash(key);
        // Each element is encrypted only once, unlike the typed values, and the hex strings form
        // the stored set.
        Set<String> hashs = new HashSet<>(strSet.size());
        for (String str : strSet) {
            hashs.add(encode(StrUtil.bytesUtf8(str)));
        }
        super.set(key, hashs);
    }

    @Override
    public Set<String> getStringSet(String key) {
        return getStringSet(key, null);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValue) {
        // Looks up with a null default so a missing entry can be told apart and defValue returned
        // untouched.
        Set<String> stringSet = super.getStringSet(hash(key), null);
        if (stringSet == null) {
            return defValue;
        }
        Set<String> decodeSet = new HashSet<>(stringSet.size());
        for (String str : stringSet) {
            String newUtf8 = StrUtil.newUtf8(this.decode(str));
            decodeSet.add(newUtf8);
        }
        return decodeSet;
    }

    @Override
    public String get(String key) {
        return get(key, null);
    }

    @Override
    public String get(String key, String strdefValue) {
        // Strips one encryption layer; for values from the typed setters the result is still the
        // inner hex text.
        String result = super.get(hash(key), null);
        return result != null ? StrUtil.newUtf8(this.decode(result)) : strdefValue;
    }

    @Override
    public Boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    @Override
    public boolean getBoolean(String key, boolean boolDefValue) {
        // get already removes the outer layer and decode removes the inner one, leaving the byte
        // written by set(key, boolean); any nonzero first byte reads as true.
        String sb = this.get(key);
        if (sb != null) {
            byte[] value = this.decode(sb);
            boolDefValue = value[0] == 0 ? false : true;
            return boolDefValue;
        }
        return boolDefValue;

    }

    @Override
    public int getInt(String key) {
        // Returns -1 when the key is absent.
        return getInt(key, -1);
    }

    @Override
    public int getInt(String key, int defInt) {
        String sb = this.get(key);
        if (sb == null) {
            return defInt;
        }
        // After both layers are removed, reads the first 4 bytes as a big-endian int through
        // ByteBuffer; fewer than 4 bytes cannot be read.
        return java.nio.ByteBuffer.wrap(this.decode(sb), 0, 4).getInt();
    }

    @Override
    public long getLong(String key) {
        return getLong(key, -1);
    }

    @Override
    public long getLong(String key, long defLong) {
        String sb = this.get(key);
        if (sb == null) {
            return defLong;
        }
        // Same as getInt but reads 8 bytes as a long.
        return java.nio.ByteBuffer.wrap(this.decode(sb), 0, 8).getLong();
    }

    @Override
    public float getFloat(String key) {
        return getFloat(key, -1);
    }

    @Override
    public float getFloat(String key, float defValue) {
        String sb = this.get(key);
        if (sb == null) {
            return defValue;
        }
        return Float.intBitsToFloat(java.nio.ByteBuffer.wrap(this.decode(sb), 0, 4).getInt());
    }

    @Override
    public void remove(String key) {
        // The key must be hashed here too, or it would not match the stored entry.
        super.remove(hash(key));
    }

    @Override
    public String getName() {
        return mName;
    }

    /**
     * 底层sp文件使用的hash后的名字
     */
    public String getHashName() {
        // This is hash(name), the name Pref received from the constructor.
        return super.getName();
    }
}
