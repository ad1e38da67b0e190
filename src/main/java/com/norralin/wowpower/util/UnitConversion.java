/*
 * Converts a whole dp value to pixels with the display density, rounding by adding 0.5.
 */
package com.norralin.wowpower.util;

import android.content.Context;

/**
 * 单位转换
 */
public class UnitConversion {

	public static int Dp2Px(Context context, int dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
}
