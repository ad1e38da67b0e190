// Stand-in written for this project for the unavailable library class com.wowpower.tools.util.TelephonyMgr.
package com.wowpower.tools.util;

import android.os.Environment;

/**
 * Facts about the device.
 */
public class TelephonyMgr {

	/** Whether the external storage is mounted for reading and writing. */
	public static boolean isExternalStorageValid() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
