/*
 * Wraps a Pref so that every key passes through hash and every value is AES-128 CBC encrypted,
 * then stored as a hex string. Each typed setter turns its value into bytes, encrypts them with
 * encode and writes through the inherited string or string-set setters. Each getter reads the hex
 * string, decrypts it with decode and rebuilds the type, so values must be written and read
 * through this class with the same key. The backing file is named by the optional prefix plus the
 * hashed public name, which getFile reproduces, while getName keeps returning the public name.
 */
package me.jzn.alib.pref;

import java.io.File;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.jzn.alib.utils.AndrPathUtil;
import me.jzn.core.cipher.AES128Coder;
import me.jzn.core.cipher.BaseCipherCoder;
import me.jzn.core.utils.ByteUtil;
import me.jzn.core.utils.HashUtil;
import me.jzn.core.utils.StrUtil;

/**
 * key用CRC32哈希，value用AES加密的Pref
 * 因为加密，getAll()无法使用
 */
@Deprecated
public class CipherPref extends Pref {
    /**
     * Public name given by the caller; the parent only holds the hashed file name.
     */
    private String mOrigName;
    /**
     * Shared by encode and decode; values written with one key are unreadable through an instance
     * built with another.
     */
    private AES128Coder mAes;

    //文件名前缀
    private String mPrefix;

    /**
     * Opens the file named hash(name) with no prefix and keeps its AES key inside that same file.
     * The key is written with super.set, so it is stored as plain hex under a hashed name rather
     * than encrypted. On first use a random 16-byte key is generated and saved, so later instances
     * with the same name reuse it.
     */
    @Deprecated
    public CipherPref(String name) {
        super(hash(name));
        mPrefix = "";
        mOrigName = name;

        // The key entry is hashed like any data key, so it sits among them in keys() and moves
        // with them in rename.
        String keyName = hash("this_##_key");
        String keyHex = super.get(keyName);
        if (keyHex != null) {
            byte[] key = ByteUtil.fromHex(keyHex);
            mAes = new AES128Coder(key, BaseCipherCoder.CipherMode.CBC);
        } else {
            //生成随机key，明文保存到pref中
            byte[] buf = new byte[16];
            new SecureRandom().nextBytes(buf);
            super.set(keyName, ByteUtil.toHex(buf));
            mAes = new AES128Coder(buf, BaseCipherCoder.CipherMode.CBC);
        }
    }

    /**
     * Same file naming as the one-argument constructor, but the key comes from the caller and
     * nothing extra is stored in the file.
     */
    @Deprecated
    public CipherPref(String name, byte[] key) {
        super(hash(name));
        mPrefix = "";
        mOrigName = name;

        mAes = new AES128Coder(key, BaseCipherCoder.CipherMode.CBC);
    }

    /**
     * @param privatePath 文件名前缀，可为null
     * @param pubPath 原始名字
     * @param key AES key
     */
    public CipherPref(String privatePath, String pubPath, byte[] key) {
        // A null prefix becomes empty, so CipherPref(null, "cfg", k) opens the same file as
        // CipherPref("cfg", k).
        super(trimPrefix(privatePath) + hash(pubPath));
        mPrefix = trimPrefix(privatePath);
        mOrigName = pubPath;

        mAes = new AES128Coder(key, BaseCipherCoder.CipherMode.CBC);
    }

    /**
     * 加密后拿不到明文
     */
    @Override
    public Map<String, ?> getAll() {
        // Stored keys are CRC32 hashes that cannot be mapped back to public keys, so listing is
        // refused; keys() is not overridden and returns the hashed names.
        throw new UnsupportedOperationException("\u52a0\u5bc6\u540e\u65e0\u6cd5\u6839\u636ekey\u83b7\u53d6value\u503c\uff0c\u8bf7\u6839\u636e\u653e\u5165\u7684\u6570\u636e\u81ea\u884c\u83b7\u53d6");
    }

    /**
     * Builds the same name as the three-argument constructor, so callers can locate or delete the
     * file without opening it.
     */
    public static final File getFile(String privatePath, String pubPath) {
        return AndrPathUtil.getPrefFile(trimPrefix(privatePath) + hash(pubPath));
    }

    //null前缀按空串处理
    private static final String trimPrefix(String privatePath) {
        return privatePath == null ? "" : privatePath;
    }

    /**
     * CRC32 over the UTF-8 bytes, hex-encoded, with 'a' in front; the same input always yields the
     * same name, so a lookup by public key finds the entry written earlier.
     */
    protected final static String hash(String name) {
        byte[] buf = HashUtil.hash(HashUtil.HashType.CRC32, StrUtil.bytesUtf8(name));
        return 'a' + ByteUtil.toHex(buf);
    }

    protected byte[] decode(String strVal) {
        byte[] buf = mAes.decrypt(ByteUtil.fromHex(strVal));
        return buf;
    }

    protected String encode(byte[] buf) {
        byte[] data = mAes.encrypt(buf);
        return ByteUtil.toHex(data);
    }

    @Override
    public boolean contains(String pubKey) {
        return super.contains(hash(pubKey));
    }

    /**
     * Pref.rename copies the stored entries unchanged, still hashed and encrypted, so the same
     * mAes keeps reading them after the move.
     */
    @Deprecated
    @Override
    public void rename(String name) {
        super.rename(mPrefix + hash(name));
        mOrigName = name;
    }

    @Override
    public void set(String... pairs) {
        // Writes into a new array, leaving the caller's array untouched; an odd count throws at
        // pairs[i+1] before super.set, so nothing is stored.
        final String[] PAIRS = new String[pairs.length];
        for (int i=0; i<pairs.length; i+=2) {
            PAIRS[i] = hash(pairs[i]);
            PAIRS[i+1] = encode(StrUtil.bytesUtf8(pairs[i+1]));
        }
        super.set(PAIRS);
    }

    @Override
    public void set(String pubKey, boolean val) {
        // One byte, 1 for true and 0 for false; getBoolean compares the first decrypted byte with
        // 1.
        byte[] buf = { val ? (byte)1 : 0 };
        super.set(hash(pubKey), encode(buf));
    }

    @Override
    public void set(String pubKey, int val) {
        byte[] buf = ByteUtil.from(val);
        super.set(hash(pubKey), encode(buf));
    }

    /**
     * The float is stored as its raw int bits through the int setter, so getFloat must read it
     * back through getInt.
     */
    @Override
    public void set(String pubKey, float val) {
        set(pubKey, Float.floatToIntBits(val));
    }

    @Override
    public void set(String pubKey, long val) {
        byte[] buf = ByteUtil.from(val);
        super.set(hash(pubKey), encode(buf));
    }

    @Override
    public void set(String pubKey, Set<String> vals) {
        // A null set writes nothing and leaves any earlier value in place.
        if (vals == null) return;
        pubKey = hash(pubKey);
        Set<String> newVals = new HashSet<>(vals.size());
        for (String v : vals)
            newVals.add(encode(StrUtil.bytesUtf8(v)));
        super.set(pubKey, newVals);
    }

    @Override
    public Set<String> getStringSet(String pubKey) {
        return getStringSet(pubKey, null);
    }

    @Override
    public Set<String> getStringSet(String pubKey, Set<String> defVals) {
        // Reads with a null default so that only a missing entry returns defVals; each member is
        // decrypted into a new HashSet.
        Set<String> vals = super.getStringSet(hash(pubKey), null);
        if (vals == null) return defVals;
        Set<String> newVals = new HashSet<>(vals.size());
        for (String v : vals) {
            newVals.add(StrUtil.newUtf8(decode(v)));
        }
        return newVals;
    }

    @Override
    public String get(String pubKey) {
        return get(pubKey, null);
    }

    @Override
    public String get(String pubKey, String def) {
        String val = super.get(hash(pubKey), null);
        return val != null ? StrUtil.newUtf8(decode(val)) : def;
    }

    @Override
    public Boolean getBoolean(String pubKey) {
        return getBoolean(pubKey, false);
    }

    @Override
    public boolean getBoolean(String pubKey, boolean def) {
        String val = super.get(hash(pubKey), null);
        if (val == null) return def;
        return decode(val)[0] == 1;
    }

    @Override
    public int getInt(String pubKey) {
        return getInt(pubKey, -1);
    }

    @Override
    public int getInt(String pubKey, int def) {
        String val = super.get(hash(pubKey), null);
        if (val == null) return def;
        byte[] data = decode(val);
        // copyOf pads with zeros or cuts to exactly 4 bytes before ByteUtil.toBigInt builds the
        // number; getLong does the same with 8.
        data = Arrays.copyOf(data, 4);
        return ByteUtil.toBigInt(data).intValue();
    }

    @Override
    public long getLong(String pubKey) {
        return getLong(pubKey, -1);
    }

    @Override
    public long getLong(String pubKey, long def) {
        String val = super.get(hash(pubKey), null);
        if (val == null) return def;
        byte[] data = decode(val);
        data = Arrays.copyOf(data, 8);
        return ByteUtil.toBigInt(data).longValue();
    }

    @Override
    public float getFloat(String pubKey) {
        return getFloat(pubKey, -1);
    }

    @Override
    public float getFloat(String pubKey, float def) {
        // The presence check must come first, because getInt(pubKey) would return -1 rather than
        // def for a missing key.
        String val = super.get(hash(pubKey), null);
        if (val == null) return def;
        //float按int的位存储
        return Float.intBitsToFloat(getInt(pubKey));
    }

    @Override
    public void remove(String pubKey) {
        super.remove(hash(pubKey));
    }

    @Override
    public String getName() {
        return mOrigName;
    }

    /** hash后的文件名 */
    public String getHashName() {
        // The parent's name, prefix plus hash, which changes after rename.
        return super.getName();
    }
}
