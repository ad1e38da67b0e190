/*
 * Builds the data screen: a horizontal list of four tabs over a ViewPager holding one
 * LineChartFragment per tab. The tab list and the pages share the tabs list, and each tab's type
 * constant equals its page position (0 to 3), so selectTab can take either a tab type or a page
 * index. A tab click calls selectTab and moves the pager, and a swipe calls selectTab from the
 * page listener. selectTab updates the selected flags, swaps the two background drawables and
 * redraws the tab list. initData must run before initView because the chart adapter reads its page
 * count from tabs.
 */
package com.norralin.wowpower.view.activity.data;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.fragment.BaseFragment;
import com.norralin.wowpower.view.customview.DepthPageTransformer;
import com.norralin.wowpower.view.customview.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DAFragment extends BaseFragment {
	/** 汇总 */
	public final static int TAB_SUM = 0;

	/** 发电收益 */
	public final static int TAB_PROFIT = 1;

	/** 预期收益 */
	public final static int TAB_EXPECT = 2;
	
	/** 我的积分 */
	public final static int TAB_POINT = 3;

	/** tab */
	private BaseAdapter tabAdapter;
	/**
	 * Tab entries in display order; an entry's position in this list is the page it opens, and its
	 * selected flag decides how TabAdapter draws it.
	 */
	private List<DATab> tabs = new ArrayList<DATab>();

	/** tab列表 */
	private HorizontalListView tabLV;

	/** 图表列表 */
	private ViewPager pager;
	private PagerAdapter pagerAdapter;

	private View v;
	private LinearLayout topBgLL;
	private LinearLayout bgLL;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = LayoutInflater.from(getActivity()).inflate(R.layout.da, container, false);

		initData();
		initView();

		return v;
	}

	public void initData() {
		// Clearing first keeps the list at four entries when onCreateView runs again for the same
		// fragment instance.
		tabs.clear();
		// Only the first tab starts selected, which matches page 0, the page the pager shows
		// first.
		tabs.add(new DATab(TAB_SUM, getString(R.string.da_sum), true,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectTab(TAB_SUM);
						// The listeners read pager, which initView assigns afterwards; they only
						// run on clicks, after both methods have finished.
						pager.setCurrentItem(0, true);
					}
				}));
		tabs.add(new DATab(TAB_PROFIT, getString(R.string.da_profit), false,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectTab(TAB_PROFIT);
						pager.setCurrentItem(1, true);
					}
				}));
		tabs.add(new DATab(TAB_EXPECT, getString(R.string.da_expect), false,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectTab(TAB_EXPECT);
						pager.setCurrentItem(2, true);
					}
				}));
		tabs.add(new DATab(TAB_POINT, getString(R.string.da_my_point), false,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectTab(TAB_POINT);
						pager.setCurrentItem(3, true);
					}
				}));
	}

	private void selectTab(int type) {
		for (int i = 0; i < tabs.size(); i++) {
			DATab da = tabs.get(i);
			// When type matches a tab, exactly one entry ends up selected; an unknown type clears
			// every flag and leaves both backgrounds unchanged.
			if (da.type == type) {
				da.selected = true;
			} else {
				da.selected = false;
			}
		}
		
		switch (type) {
		case TAB_SUM:
			bgLL.setBackgroundResource(R.drawable.da_sum_bg);
			topBgLL.setBackgroundResource(R.drawable.da_title_sum_bg);
			break;
		case TAB_PROFIT:
			bgLL.setBackgroundResource(R.drawable.da_profit_bg);
			topBgLL.setBackgroundResource(R.drawable.da_title_profit_bg);
			break;
		case TAB_EXPECT:
			bgLL.setBackgroundResource(R.drawable.da_expect_bg);
			topBgLL.setBackgroundResource(R.drawable.da_title_expect_bg);
			break;
		case TAB_POINT:
			bgLL.setBackgroundResource(R.drawable.da_point_bg);
			topBgLL.setBackgroundResource(R.drawable.da_title_point_bg);
			break;
		}

		// Redraws the tab rows so each row's dot and text color follow the new flags.
		tabAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取状态栏高度
	 * @param activity Activity
	 * @return height 高度
	 */
	public static int getStatusBarHeight(Activity activity) {
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		return rect.top;
	}

	public void initView() {
		v.findViewById(R.id.title_ll).setBackgroundDrawable(null);
		v.findViewById(R.id.gen_back_iv).setVisibility(View.GONE);
		v.findViewById(R.id.gen_title_split_line).setVisibility(View.GONE);
		((TextView) v.findViewById(R.id.gen_title_tv)).setText(R.string.da);
		((TextView) v.findViewById(R.id.gen_title_tv)).setTextColor(getResources().getColor(R.color.black));

		topBgLL = (LinearLayout) v.findViewById(R.id.top_bg_ll);
		bgLL = (LinearLayout) v.findViewById(R.id.bg_ll);

		tabLV = (HorizontalListView) v.findViewById(R.id.tab_lv);
		tabAdapter = new TabAdapter();
		tabLV.setAdapter(tabAdapter);
		
		// 图表列表
		pager = (ViewPager) v.findViewById(R.id.pager);
		// The true argument makes the pager draw its pages in reverse order while
		// DepthPageTransformer is applied.
		pager.setPageTransformer(true, new DepthPageTransformer());

		pagerAdapter = new ChartPagerAdapter(getChildFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// arg0 is a page position passed where a tab type is expected; this works only
				// while TAB_SUM to TAB_POINT stay 0 to 3 in list order.
				selectTab(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	protected String getRefreshType() {
		return null;
	}

	/** 图表列表适配器 */
	private class ChartPagerAdapter extends FragmentPagerAdapter {

		private Map<Integer, LineChartFragment> fragments = new HashMap<Integer, LineChartFragment>();

		public ChartPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The page position is passed straight in as the chart type, so page 2 gets type 2,
			// which equals TAB_EXPECT.
			LineChartFragment f = (LineChartFragment) LineChartFragment.instantiate(
					getActivity(), LineChartFragment.class.getName());
			f.setType(position);
			fragments.put(position, f);
			return f;
		}

		@Override
		public int getCount() {
			// The page count follows tabs, so tabs must already be filled when setAdapter is
			// called.
			return tabs.size();
		}
		
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
	}

	/** tab适配器 */
	private final class TabAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return tabs.size();
		}

		@Override
		public Object getItem(int position) {
			return tabs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View v = null;
			// A recycled row is reused as it is, so every field below is set again on each call,
			// not only when a row is first inflated.
			if (convertView != null) {
				v = convertView;
			} else {
				v = LayoutInflater.from(getContext()).inflate(
						R.layout.da_tab_item, null);
			}

			ImageView dotIV = (ImageView) v.findViewById(R.id.dot_iv);
			TextView tabTV = (TextView) v.findViewById(R.id.tab_tv);

			DATab tab = tabs.get(position);
			tabTV.setText(tab.name);

			if (tab.selected) {
				dotIV.setVisibility(View.VISIBLE);
				tabTV.setTextColor(getResources().getColor(
						R.color.da_tab_text_select));
			} else {
				dotIV.setVisibility(View.GONE);
				tabTV.setTextColor(getResources().getColor(
						R.color.da_tab_text_normal));
			}

			// The listener is set again on each call because a recycled row may last have shown a
			// different tab.
			v.setOnClickListener(tab.listener);

			return v;
		}
	}

	/** tab项 */
	private class DATab {
		/**
		 * Holds one of the TAB_ constants; selectTab compares it with the requested type.
		 */
		public int type;
		public String name;
		public View.OnClickListener listener;
		public boolean selected;

		public DATab(int type, String name, boolean selected,
				View.OnClickListener listener) {
			this.type = type;
			this.name = name;
			this.selected = selected;
			this.listener = listener;
		}
	}
}
