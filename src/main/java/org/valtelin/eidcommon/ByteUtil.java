/*
 * Converts between strings, UTF-8 bytes and Base64 text, passing a null input through as null in
 * every direction.
 */
package org.valtelin.eidcommon;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * 字节与字符串、Base64转换工具类
 */
public class ByteUtil {

	public static byte[] getStringBytes(String str) {
		return str == null ? null : str.getBytes(StandardCharsets.UTF_8);
	}

	public static String getBytesToString(byte[] bytes) {
		return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
	}

	public static String encodeBytesToBase64(byte[] bytes) {
		return bytes == null ? null : Base64.getEncoder().encodeToString(bytes);
	}

	/**
	 * Gives null for null or for text that is not Base64.
	 */
	public static byte[] decodeBase64ToBytes(String str) {
		if (str == null) {
			return null;
		}
		try {
			// Trims surrounding whitespace first, so a trailing newline still decodes. The basic
			// decoder still rejects a line break inside the text, which gives null.
			return Base64.getDecoder().decode(str.trim());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
