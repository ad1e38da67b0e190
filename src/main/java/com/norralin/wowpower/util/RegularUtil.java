package com.norralin.wowpower.util;

import java.util.regex.Pattern;

/**
 * 输入校验工具
 */
public class RegularUtil {

	/** 11位手机号，1开头 */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	/** 8-20位字母和数字 */
	private static final Pattern PSW = Pattern.compile("^[A-Za-z0-9]{8,20}$");

	public static boolean checkMobile(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	public static boolean checkPsw(String psw) {
		return psw != null && PSW.matcher(psw).matches();
	}

	/**
	 * @return true when s is null or has no text
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
