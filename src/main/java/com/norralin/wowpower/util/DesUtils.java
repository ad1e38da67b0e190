/*
 * Turns a password into an encoded cipher string and back, using the fixed KEY_DES_LOGIN in both
 * directions. DesDecryptPwd reverses DesEncryptPwd only when both use the same key.
 */
package com.norralin.wowpower.util;

import com.norralin.wowpower.loader.BaseNetController;
import com.wowpower.tools.util.Base64;
import com.wowpower.tools.util.CryptoUtilities;
import com.wowpower.tools.util.LogManager;

/**
 * des加解密工具
 */
public class DesUtils {

	/**
	 * DES加密key
	 */
	public static final String KEY_DES_LOGIN = "YOUR_DES_KEY_HERE";

	/**
	 * 密码加密
	 */
	public static String DesEncryptPwd(String pwd) {
		// This stays empty if any step throws, so callers get an empty string instead of an
		// exception. A null pwd also lands in the catch through getBytes.
		String password = "";
		try {
			password = Base64
					.encode(CryptoUtilities.encryptByDES(
							pwd.getBytes("UTF-8"), KEY_DES_LOGIN
									.getBytes("UTF-8")));
		} catch (Exception e) {
			LogManager.logE(BaseNetController.class, "Des Encrypt pwd failed");
		}
		return password;
	}

	/**
	 * 密码解密
	 */
	public static String DesDecryptPwd(String pwd) {
		String password = "";
		try {
			// This reverses the encrypt steps in the opposite order: decode the text, decrypt the
			// bytes, then read them back as UTF-8.
			password = new String(CryptoUtilities.decryptByDES(Base64
					.decode(pwd), KEY_DES_LOGIN.getBytes("UTF-8")), "UTF-8");
		} catch (Exception e) {
			LogManager.logE(BaseNetController.class, "Des pwd failed");
		}
		return password;
	}
}
