/*
 * Builds database names as "a" followed by the hex CRC32 of the string's UTF-8 bytes.
 */
package com.peldefen.keybox.db.v2;

import me.jzn.core.utils.ByteUtil;
import me.jzn.core.utils.HashUtil;
import me.jzn.core.utils.StrUtil;

/**
 * 数据库名的hash在这里统一控制
 */
class DbNameHashUtil {
	public static final String hashForDb(String s){
		byte[] hash = HashUtil.hash(HashUtil.HashType.CRC32,StrUtil.bytesUtf8(s));
		return "a"+ByteUtil.toHex(hash);
	}
}
