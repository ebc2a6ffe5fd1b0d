/*
 * Converts bytes to and from lowercase hex text and BigInteger. It also encodes short, int and
 * long as big-endian bytes, and fits a byte array to a fixed size.
 */
package me.jzn.core.utils;

import java.math.BigInteger;

public class ByteUtil {

	private final static String HEX_CHARS = "0123456789abcdef";
	
	public static String toHex(byte[] bytes) {
		StringBuffer sb = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// The byte is sign-extended to int before the shift, and the 0x0f mask drops those
			// extra bits. The high nibble comes first, so 0xA5 gives "a5".
			sb.append(HEX_CHARS.charAt((bytes[i] >>> 4) & 0x0f ));
			sb.append(HEX_CHARS.charAt(bytes[i] & 0x0f));
		}
		return sb.toString();
	}

	public static byte[] fromHex(String hex) {
		// The length is halved with integer division, so an odd trailing character is ignored. No
		// validation is done.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0, j = 0; i < bytes.length; i++) {
			bytes[i] = (byte) ((Character.digit(hex.charAt(j++), 16) << 4) | Character.digit(hex.charAt(j++), 16));
		}
		return bytes;
	}
	
	public static BigInteger toBigInt(byte[] bytes) {
		return new BigInteger(bytes);
	}
	
	public static byte[] from(BigInteger bigInteger) {
		return bigInteger.toByteArray();
	}
	
	public static byte[] from(short value) {
		return new byte[] { 
				(byte)((value & 0xFF00) >>> 8), 
				(byte)(value & 0xFF) 
		};
	}
	
	public static byte[] from(int value) {
		byte[] bytes = new byte[4];
		for (int i = 0; i < bytes.length; i++) {
			// Big-endian: 0x01020304 becomes {1,2,3,4}.
			bytes[i] = (byte) ((value >>> ((3 - i) * 8)) & 0xFF);
		}
		return bytes;
	}
	
	public static byte[] from(long value) {
		byte[] bytes = new byte[8];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) ((value >>> ((7 - i) * 8)) & 0xFF);
		}
		return bytes;
	}
	
	/**
	 * A shorter input is copied and zero-padded at the end. A longer one is sampled every step
	 * bytes: 10 bytes into size 4 gives step 2, taking indices 0, 2, 4 and 6.
	 */
	public static byte[] cutBytes(int size, byte[] bytes) {
		byte[] result = new byte[size];
		if (bytes.length <= size) {
			System.arraycopy(bytes, 0, result, 0, bytes.length);
			return result;
		}
		int step = bytes.length / size;
		for (int i = 0; i < size; i++) {
			result[i] = bytes[i * step];
		}
		return result;
	}
}
