/*
 * Wraps the platform Base64 codec: encode gives one unbroken line, and decode throws
 * IllegalArgumentException on bad input.
 */
package com.sellemex.uitl;

/**
 * 请求和应答用的 Base64 编码：标准字母表，不换行。
 */
public class Base64 {

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	/**
	 * 解码，忽略其中的换行和空白
	 */
	public static byte[] decode(String str) {
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}
}
