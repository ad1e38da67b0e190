// Stand-in written for this project for the unavailable library class com.wowpower.tools.util.LogManager.
package com.wowpower.tools.util;

import android.util.Log;

/**
 * Logging through android.util.Log, tagged with the simple name of the class given. A message is
 * written when its level is at least LOGGING_LEVEL (an android.util.Log level).
 */
public class LogManager {
	public static int LOGGING_LEVEL = Log.VERBOSE;

	public static void logE(Class<?> cls, String msg) {
		logE(cls, msg, null);
	}

	public static void logE(Class<?> cls, String msg, Throwable t) {
		if (Log.ERROR >= LOGGING_LEVEL) {
			Log.e(cls.getSimpleName(), msg == null ? "" : msg, t);
		}
	}
}
