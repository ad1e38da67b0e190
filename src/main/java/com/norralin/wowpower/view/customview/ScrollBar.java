package com.norralin.wowpower.view.customview;

import android.view.View;

/**
 * ScrollBar表示的是一个滚动指示器。
 * Gravity决定滑条绘制的位置，例如：
 * 	TOP:表示滑条将绘制在顶部
 * 	BOTTOM:表示滑条将绘制在底部
 * 	CENTENT:表示滑条将绘制在中间
 */
public interface ScrollBar {

	/**
	 * CENTENT is the name as it stands, and callers must match it exactly.
	 */
	public static enum Gravity {
		TOP,TOP_FLOAT, BOTTOM, BOTTOM_FLOAT, CENTENT,CENTENT_BACKGROUND
	}

	/**
	 * 获取ScrollBar的Gravity
	 */
	public Gravity getGravity();

	
	/**
	 * 获取ScrollBar本身的高度
	 */
	public int getHeight(int tabHeight);

	/**
	 * 获取ScrollBar的宽度
	 */
	public int getWidth(int tabWidth);
	
	
	/**
	 * Called as pages scroll, with the offset given both as a fraction and in pixels.
	 */
	public void onPageScrolled(int currentItem, float positionOffset,
			int positionOffsetPixels);
	

	/**
	 * Get Indicator internal slide View(就是实际滚动的View)
	 * @return View
	 */
	public View getSlideView();

}
