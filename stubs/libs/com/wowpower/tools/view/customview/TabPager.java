// Stand-in written for this project for the unavailable library class com.wowpower.tools.view.customview.TabPager.
package com.wowpower.tools.view.customview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that tells its OnTabChangeListener each page that becomes selected, and keeps all its
 * tab pages alive.
 */
public class TabPager extends ViewPager {

	public interface OnTabChangeListener {
		void onTabSelected(int position);
	}

	private OnTabChangeListener mOnTabChangeListener;

	public TabPager(Context context) {
		this(context, null);
	}

	public TabPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (mOnTabChangeListener != null) {
					mOnTabChangeListener.onTabSelected(position);
				}
			}
		});
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter != null) {
			setOffscreenPageLimit(Math.max(1, adapter.getCount() - 1));
		}
	}

	public void setOnTabChangeListener(OnTabChangeListener listener) {
		mOnTabChangeListener = listener;
	}
}
