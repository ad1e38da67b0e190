// Stand-in written for this project for the unavailable library class com.wowpower.tools.view.customview.ToastManager.
package com.wowpower.tools.view.customview;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows plain toasts.
 */
public class ToastManager {

	public static void showShort(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showShort(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void showLong(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}
}
