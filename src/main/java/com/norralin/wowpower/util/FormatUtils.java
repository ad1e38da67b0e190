/*
 * Formats numbers, currency amounts and timestamps into display strings. The numeric methods each
 * build a fresh NumberFormat for the default locale, with grouping on and a fixed count of
 * fraction digits. The date methods build a new SimpleDateFormat on every call, so no formatter
 * instance is shared between calls or threads.
 */
package com.norralin.wowpower.util;

import android.annotation.SuppressLint;

import java.text.DateFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

/**
 * 格式化工具
 */
@SuppressLint("SimpleDateFormat")
public class FormatUtils {

	public static String formatCurrency(double value, int decimalDigits) {
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(true);
		// Setting both the maximum and the minimum pins the fraction digits. For example, 1234.5
		// with 2 digits gives 1,234.50 in a locale that groups with commas.
		nf.setMaximumFractionDigits(decimalDigits);
		nf.setMinimumFractionDigits(decimalDigits);
		String curString = nf.format(value);
		String symbol = Currency.getInstance(Locale.getDefault()).getSymbol();
		// This moves the minus sign ahead of the symbol. For example, -12.5 with 2 digits formats
		// as -12.50 and becomes "-" + symbol + "12.50".
		if (curString.startsWith("-")) {
			return "-" + symbol + curString.substring(1);
		}
		return symbol + curString;
	}
	

	public static String formatNumber(double value, int decimalDigits) {
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(true);
		nf.setMaximumFractionDigits(decimalDigits);
		nf.setMinimumFractionDigits(decimalDigits);
		return nf.format(value);
	}

	/**
	 * 隐藏小数点数字
	 * 
	 * @param hideNoDecimal
	 *            是否隐藏： 小数为0则隐藏显示
	 */
	public static String formatNumber(double value, int decimalDigits,
			boolean hideNoDecimal) {
		// A whole value such as 3.0 prints as 3 when hideNoDecimal is set, while 3.25 keeps
		// decimalDigits.
		if (value % 1 == 0 && hideNoDecimal) {
			return formatNumber(value, 0);
		}
		return formatNumber(value, decimalDigits);
	}

	public static String formatNumberBySign(double value, int decimalDigits) {
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(true);
		nf.setMaximumFractionDigits(decimalDigits);
		nf.setMinimumFractionDigits(decimalDigits);
		String numStr = nf.format(value);
		// Only positive values gain a plus sign. Negative values keep the formatter's minus, and
		// zero stays unsigned.
		if (value > 0) {
			numStr = "+" + numStr;
		}
		return numStr;
	}

	public static String formatDate(long milliseconds) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(new Date(milliseconds));
	}

	/**
	 * @param month
	 *            0-based
	 * @param day
	 *            1-based
	 */
	public static String formatDate(int year, int month, int day) {
		// Calendar.getInstance starts at the current moment and set replaces only the year, month
		// and day. The time of day is kept but never reaches the date-only output.
		Calendar cal = Calendar.getInstance();
		cal.set(year, month, day);
		return formatDate(cal.getTimeInMillis());
	}

	public static String formatDateTime(long milliseconds) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return simpleDateFormat.format(new Date(milliseconds));
	}

	public static String formatHourMinute(long milliseconds) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
		return simpleDateFormat.format(new Date(milliseconds));
	}

	/**
	 * 格式化时间，上午/下午使用中文标记
	 */
	public static String formatTime(long milliseconds) {
		// The Chinese symbols affect only the AM/PM marker. The hour is still 24-hour HH, so a
		// 14:05 time prints with the afternoon marker after it.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm a");
		simpleDateFormat.setDateFormatSymbols(DateFormatSymbols
				.getInstance(Locale.CHINA));
		return simpleDateFormat.format(new Date(milliseconds));
	}

}
