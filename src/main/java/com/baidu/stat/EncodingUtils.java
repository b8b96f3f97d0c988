package com.baidu.stat;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class EncodingUtils {
	/**
	 * The bytes as Base64 text on one line, read back as a String in the given charset.
	 */
	public static String encode(byte[] data, String charset) throws UnsupportedEncodingException {
		return new String(Base64.encode(data, Base64.NO_WRAP), charset);
	}
}
