/*
 * Keeps a tab strip and a ViewPager in step. Tab clicks go through setCurrentItem, which moves the
 * pager and then selects the tab. Pages the pager selects go straight to select, and every scroll
 * offset is forwarded so the strip can animate. select is the single place that updates
 * currentItem, highlights the tab and notifies the listener, and it ignores repeats and positions
 * outside the tab range.
 */
package com.norralin.wowpower.view.customview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 把 ScrollIndicatorView（标签栏）和 ViewPager 连在一起：点标签换页，滑动（或 setCurrentItem）换页时
 * 标签跟着选中，标签的过渡效果和滑条跟随页面滚动。
 */
public class IndicatorViewPager {
	private final ScrollIndicatorView indicatorView;
	private final ViewPager viewPager;
	private OnIndicatorPageChangeListener onIndicatorPageChangeListener;
	/** The selected item, or -1 before the adapter is set. */
	private int currentItem = -1;

	public IndicatorViewPager(ScrollIndicatorView indicator, ViewPager viewPager) {
		this.indicatorView = indicator;
		this.viewPager = viewPager;
		indicator.setOnItemSelectListener(new ScrollIndicatorView.OnItemSelectListener() {
			@Override
			public void onItemSelected(int select) {
				// A tab click animates the pager, and the pager's onPageSelected also calls
				// select; whichever of the two select calls comes second returns early because
				// currentItem already equals the item.
				setCurrentItem(select, true);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Forwarded on every frame of a drag or settle, so the bar and the text transition
				// follow the finger.
				indicatorView.onPageScrolled(position, positionOffset);
			}

			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
	}

	/**
	 * 先为每个位置各取一次标签 View（按 0..n-1 的顺序），再把页面交给 ViewPager。
	 */
	public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
		indicatorView.setAdapter(adapter);
		viewPager.setAdapter(adapter.getPagerAdapter());
		// Reset before selecting so select does not treat the pager's current item as a repeat of
		// the previous adapter's selection; e.g. with both adapters on page 0, the new tabs would
		// otherwise stay unhighlighted and no callback would fire.
		currentItem = -1;
		if (adapter.getCount() > 0) {
			select(viewPager.getCurrentItem());
		}
	}

	/**
	 * 同时切换页面和标签；item 已是当前项时什么也不做。
	 */
	public void setCurrentItem(int item, boolean anim) {
		viewPager.setCurrentItem(item, anim);
		select(item);
	}

	public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener onIndicatorPageChangeListener) {
		this.onIndicatorPageChangeListener = onIndicatorPageChangeListener;
	}

	private void select(int item) {
		// Repeats are dropped so the listener fires once per real change; positions outside
		// 0..tabCount-1 are ignored.
		if (item == currentItem || item < 0 || item >= indicatorView.getTabCount()) {
			return;
		}
		// preItem is -1 for the first selection after setAdapter.
		int preItem = currentItem;
		currentItem = item;
		indicatorView.setCurrentItem(item);
		if (onIndicatorPageChangeListener != null) {
			onIndicatorPageChangeListener.onIndicatorPageChange(preItem, item);
		}
	}

	/**
	 * 选中项改变时回调（点标签或换页）；preItem 为之前的选中项，没有时为 -1。
	 */
	public static interface OnIndicatorPageChangeListener {
		public void onIndicatorPageChange(int preItem, int currentItem);
	}

	/**
	 * 标签 View 和页面 Fragment 的适配器。每个位置的 Fragment 像 FragmentPagerAdapter 一样只取一次，
	 * 之后由 FragmentManager 保存。
	 */
	public static abstract class IndicatorFragmentPagerAdapter {
		private final FragmentPagerAdapter pagerAdapter;

		public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
			// getCount delegates back to the outer adapter, so the pager and the tab strip read
			// the same count.
			pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
				@Override
				public Fragment getItem(int position) {
					return getFragmentForPage(position);
				}

				@Override
				public int getCount() {
					return IndicatorFragmentPagerAdapter.this.getCount();
				}
			};
		}

		public abstract int getCount();

		public abstract View getViewForTab(int position, View convertView, ViewGroup container);

		public abstract Fragment getFragmentForPage(int position);

		/**
		 * Package-private, so only IndicatorViewPager hands this adapter to the ViewPager.
		 */
		PagerAdapter getPagerAdapter() {
			return pagerAdapter;
		}
	}
}
