/*
 * Holds the end values for a tab's text colour and size, and on each call sets a TextView to the
 * point between them given by the selection fraction.
 */
package com.norralin.wowpower.view.customview;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * ScrollIndicatorView 的标签过渡效果：标签（TextView）的文字颜色和大小（sp）随选中程度
 * 在未选中值与选中值之间渐变。
 */
public class OnTransitionTextListener {
	private final float selectSize;
	private final float unSelectSize;
	private final int selectColor;
	private final int unSelectColor;

	public OnTransitionTextListener(float selectSize, float unSelectSize, int selectColor, int unSelectColor) {
		this.selectSize = selectSize;
		this.unSelectSize = unSelectSize;
		this.selectColor = selectColor;
		this.unSelectColor = unSelectColor;
	}

	int getSelectColor() {
		return selectColor;
	}

	/**
	 * @param tab 标签 View
	 * @param selectPercent 0 为未选中，1 为完全选中
	 */
	void onTransition(View tab, float selectPercent) {
		// Tabs that are not TextViews get no transition, though the bar colour still comes from
		// getSelectColor.
		if (!(tab instanceof TextView)) {
			return;
		}
		TextView textView = (TextView) tab;
		textView.setTextColor(blendColor(unSelectColor, selectColor, selectPercent));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unSelectSize + (selectSize - unSelectSize) * selectPercent);
	}

	private static int blendColor(int from, int to, float percent) {
		// Each ARGB channel is interpolated separately; >>> keeps alpha in 0..255 even when its
		// top bit is set. E.g. from 0xff000000 to 0xffffffff at 0.5 gives 0xff808080.
		int a = blend(from >>> 24, to >>> 24, percent);
		int r = blend((from >> 16) & 0xff, (to >> 16) & 0xff, percent);
		int g = blend((from >> 8) & 0xff, (to >> 8) & 0xff, percent);
		int b = blend(from & 0xff, to & 0xff, percent);
		return (a << 24) | (r << 16) | (g << 8) | b;
	}

	private static int blend(int from, int to, float percent) {
		// Adding 0.5 before the int cast rounds these non-negative values to nearest, so percent 1
		// lands exactly on to.
		return (int) (from + (to - from) * percent + 0.5f);
	}
}
