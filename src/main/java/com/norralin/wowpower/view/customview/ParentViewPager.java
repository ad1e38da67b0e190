/*
 * ViewPager that never intercepts or consumes touch events, so swipes reach the views inside its
 * pages and pages change only through setCurrentItem.
 */
package com.norralin.wowpower.view.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 外层的 ViewPager：自己不响应左右滑动，所有触摸都交给页面里的控件（例如 ChildViewPager），
 * 换页只通过 setCurrentItem（标签栏）完成，避免内外两层的滑动互相冲突。
 */
public class ParentViewPager extends ViewPager {

	public ParentViewPager(Context context) {
		super(context);
	}

	public ParentViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Because it returns false here too, a touch that no child consumes is passed on up to the
		// parent.
		return false;
	}
}
