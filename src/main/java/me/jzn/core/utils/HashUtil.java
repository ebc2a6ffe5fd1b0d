/*
 * Computes CRC32, message-digest and HMAC values of byte arrays or streams, either raw or as hex
 * via ByteUtil. MessageDigest and Mac objects are cached per HashType in the two maps and reused
 * across calls. These objects carry state between update and digest, so every use of one runs
 * inside a synchronized block on it. CRC32 bypasses the maps and uses one shared checksum guarded
 * by the class lock. Stream variants read in 4 KiB blocks and close the stream when done.
 */
package me.jzn.core.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.exceptions.UnableToRunHereException;

public class HashUtil {
    private static final int BUFF_LEN = 1024 * 4;
    /**
     * The get-then-put on these maps is not one atomic step, so two threads can each create an
     * instance for the same type. Each thread locks the instance it holds, and the later put is
     * the one that stays cached.
     */
    private static Map<HashType, MessageDigest> digests = new ConcurrentHashMap<HashType, MessageDigest>();
    private static Map<HashType, Mac> macs = new ConcurrentHashMap<HashType, Mac>();

    public static byte[] hmac(HashType hashType, byte[] bytes, byte[] key) {
        Mac mac = macs.get(hashType);
        if (mac == null) {
            try {
                mac = Mac.getInstance(hashType.getHmacAlgName());
                macs.put(hashType, mac);
            } catch (NoSuchAlgorithmException e) {
                throw new UnableToRunHereException(e);
            }
        }

        try {
            // init with the given key and doFinal run under one lock, so another thread cannot
            // change the key in between. doFinal also resets the Mac for its next use.
            synchronized (mac) {
                mac.init(new SecretKeySpec(key, hashType.getHmacAlgName()));
                return mac.doFinal(bytes);
            }
        } catch (InvalidKeyException e) {
            throw new UnableToRunHereException(e);
        }
    }


    private static CRC32 crc32;

    /**
     * static synchronized locks on the class, so both crc32 overloads share the single lazily
     * created CRC32; reset clears the previous caller's value.
     */
    public static final synchronized long crc32(byte[] bytes) {
        if (crc32 == null) {
            crc32 = new CRC32();
        }
        crc32.reset();

        crc32.update(bytes);
        return crc32.getValue();
    }

    public static final synchronized long crc32(InputStream io) {
        if (crc32 == null) {
            crc32 = new CRC32();
        }
        crc32.reset();

        byte[] buffer = new byte[BUFF_LEN];
        try {
            int readed;
            // Reading stops at the first read that returns zero or -1, and the stream is closed in
            // every case.
            while ((readed = io.read(buffer)) > 0) {
                crc32.update(buffer, 0, readed);
            }
        } catch (IOException e) {
            throw new ShouldNotRunHereException(e);
        } finally {
            CommUtil.close(io);
        }
        return crc32.getValue();
    }


    public static byte[] hash(HashType hashType, byte[] bytes) {
        if (hashType == HashType.CRC32) {
            // The checksum's low 32 bits are passed to ByteUtil.from as an int to give the CRC32
            // result in byte form.
            return ByteUtil.from((int) crc32(bytes));
        }
        MessageDigest digest = digests.get(hashType);
        if (digest == null) {
            try {
                digest = MessageDigest.getInstance(hashType.getAlgName());
                digests.put(hashType, digest);
            } catch (NoSuchAlgorithmException e) {
                throw new UnableToRunHereException(e);
            }
        }
        synchronized (digest) {
            digest.update(bytes);

            // digest() returns the result and resets the digest, leaving the cached instance clean
            // for the next call.
            return digest.digest();
        }
    }

    public static byte[] hash(HashType hashType, InputStream io) {
        if (hashType == HashType.CRC32) {
            return ByteUtil.from((int) crc32(io));
        }
        MessageDigest digest = digests.get(hashType);
        if (digest == null) {
            try {
                digest = MessageDigest.getInstance(hashType.getAlgName());
                digests.put(hashType, digest);
            } catch (NoSuchAlgorithmException e) {
                throw new UnableToRunHereException(e);
            }
        }

        synchronized (digest) {
            byte[] buffer = new byte[BUFF_LEN];
            try {
                int readed;
                while ((readed = io.read(buffer)) > 0) {
                    digest.update(buffer, 0, readed);
                }
            } catch (IOException e) {
                // Reset discards the bytes already fed in, so a failed read leaves no partial
                // input in the cached digest.
                digest.reset();
                throw new ShouldNotRunHereException(e);
            } finally {
                CommUtil.close(io);
            }
            return digest.digest();
        }
    }


    public static String hashToHex(HashType hashType, byte[] bytes) {
        return ByteUtil.toHex(hash(hashType, bytes));
    }


    public static String hashToHex(HashType hashType, InputStream io) {
        return ByteUtil.toHex(hash(hashType, io));
    }


    public static byte[] md5(byte[] bytes) {
        return hash(HashType.MD5, bytes);
    }

    public static byte[] md5(InputStream io) {
        return hash(HashType.MD5, io);
    }


    public static byte[] md5Half(byte[] bytes) {
        // Keeps bytes 4 through 11 of the 16-byte MD5, the middle 8 bytes.
        return Arrays.copyOfRange(hash(HashType.MD5, bytes), 4, 12);
    }


    public static String md5ToHex(byte[] bytes) {
        return ByteUtil.toHex(md5(bytes));
    }

    public static String md5ToHex(InputStream io) {
        return ByteUtil.toHex(md5(io));
    }

    public enum HashType {
        CRC32("CRC32"), MD5("MD5"), SHA1("SHA-1"), SHA256("SHA-256"), SHA512("SHA-512");

        private String algName;

        HashType(String algName) {
            this.algName = algName;
        }

        public String getAlgName() {
            return algName;
        }

        public String getHmacAlgName() {
            if (this == CRC32) {
                throw new UnsupportedOperationException("CRC32不支持Hmac");
            }
            // Builds the Mac algorithm name from the digest name without its hyphen: "SHA-256"
            // becomes "HmacSHA256" and "MD5" becomes "HmacMD5".
            return "Hmac" + algName.replace("-", "");
        }
    }
}
