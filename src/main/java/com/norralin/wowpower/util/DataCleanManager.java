/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * its external cache directory; sizes are summed recursively and formatted in binary units.
 */
package com.norralin.wowpower.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小统计与清理：应用的内部缓存目录和外部缓存目录
 */
public class DataCleanManager {

	public static String getTotalCacheSize(Context context) throws Exception {
		long cacheSize = getFolderSize(context.getCacheDir());
		// getExternalCacheDir can return null, and getFolderSize and deleteDir both treat null as
		// empty.
		if (isExternalMounted()) {
			cacheSize += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(cacheSize);
	}

	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (isExternalMounted()) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	private static boolean isExternalMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 删除目录下的全部内容，目录本身保留 */
	private static void deleteDir(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				deleteDir(child);
			}
			// Runs after the recursive call because File.delete fails on a non-empty directory; a
			// failed delete is ignored.
			child.delete();
		}
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	/** 格式化大小，如 0.0KB、1.2MB */
	private static String getFormatSize(double size) {
		String[] units = { "KB", "MB", "GB", "TB" };
		// Starts in KB, so 512 bytes shows as 0.5KB; 1,572,864 bytes is 1536 KB, which divides
		// once to give 1.5MB.
		double value = size / 1024;
		int unit = 0;
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).toPlainString() + units[unit];
	}
}
