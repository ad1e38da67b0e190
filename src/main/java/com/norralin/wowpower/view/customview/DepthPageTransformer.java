/*
 * Transforms each page by position, measured in page widths from the current page: 0 is centred,
 * -1 is one page left and 1 is one page right.
 */
package com.norralin.wowpower.view.customview;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager 翻页效果：向左滑出的页面正常移走，右侧的页面停在原处，淡入并由 75% 放大到原大小，
 * 看起来像从后面浮上来。
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.75f;

	@Override
	public void transformPage(View page, float position) {
		int pageWidth = page.getWidth();
		if (position < -1 || position > 1) {
			// 完全在屏幕外
			page.setAlpha(0);
		} else if (position <= 0) {
			// 当前页向左滑出：默认的滑动
			page.setAlpha(1);
			page.setTranslationX(0);
			page.setScaleX(1);
			page.setScaleY(1);
		} else {
			// 右侧页：抵消滑动使它停在原处，同时淡入、放大
			page.setAlpha(1 - position);
			// E.g. at position 0.5 on a 1080px page this shifts the page back by 540px, the
			// distance the pager moved it.
			page.setTranslationX(pageWidth * -position);
			// Grows linearly from 0.75 at position 1 to 1 at position 0, e.g. 0.875 at position
			// 0.5.
			float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
			page.setScaleX(scaleFactor);
			page.setScaleY(scaleFactor);
		}
	}
}
