/*
 * Reduces a key to a 4-byte tag by hashing it with SHA-256 and keeping only the first four bytes
 * of the digest.
 */
package com.peldefen.keybox.export.v1;

import java.util.Arrays;

import me.jzn.core.utils.HashUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class V1Util {
    private static final Logger log = LoggerFactory.getLogger(V1Util.class);

    public static final byte[] hashKey(byte[] key) {
        return Arrays.copyOf(HashUtil.hash(HashUtil.HashType.SHA256, key), 4);
    }

}
