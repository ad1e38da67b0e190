// Stand-in written for this project for the unavailable library class com.wowpower.tools.util.Base64.
package com.wowpower.tools.util;

/**
 * Base64 with the standard alphabet, padded, without line breaks.
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String s) {
		return java.util.Base64.getDecoder().decode(s);
	}
}
