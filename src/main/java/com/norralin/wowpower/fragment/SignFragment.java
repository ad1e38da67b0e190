/*
 * Loads sign-in data with IsSignLoader and, once it arrives, builds a tab pager of twelve month
 * pages for the selected year. onCreateResult stores the loaded IsSignBean and calls initView,
 * which wires the title, year picker and back button and then calls initTab to build the tabs and
 * adapter. A local broadcast receiver registered in onCreate reacts when a year is picked or a
 * sign-in succeeds, and onDestroy unregisters it. currentYear, selectedIndex, isChange and
 * indicatorViewPager are public static, so their values outlive any one instance and other classes
 * can read them.
 */
package com.norralin.wowpower.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.IsSignLoader;
import com.norralin.wowpower.model.Action;
import com.norralin.wowpower.model.IsSignBean;
import com.norralin.wowpower.util.DialogInfo;
import com.norralin.wowpower.view.customview.IndicatorViewPager;
import com.norralin.wowpower.view.customview.OnTransitionTextListener;
import com.norralin.wowpower.view.customview.ParentViewPager;
import com.norralin.wowpower.view.customview.ScrollIndicatorView;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 签到fragment
 */
@SuppressLint({ "ResourceAsColor", "RtlHardcoded" })
public class SignFragment extends BaseLoaderFragment<IsSignBean> implements View.OnClickListener {

	private ImageView backImageView;// 返回按钮
	private TextView titleTextView;
	private ParentViewPager noScrollViewPager;// 自定义的viewpager，防止触碰左右滑动事件和ontouch事件的冲突
	private ScrollIndicatorView indicator;// tab页
	// Static, so each new initTab replaces the pager seen by every reader.
	public static IndicatorViewPager indicatorViewPager;// 整合tab页和viewpager的类，可以用于类似ViewPager + PagerSlidingTabStrip
													// 这种效果
	private LayoutInflater inflate;
	// getCount() returns this length, so the pager always has twelve pages, with index 0 as
	// January.
	private String[] titles = { "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月" };
	// Zero-based like Calendar.MONTH. On a first build for a year other than this one it is still
	// 0, so the pager opens on January; after that it holds the last page selected or today's
	// month.
	private int currentMonth;// 当前月份
	// getViewForTab appends to this list and getFragmentForPage reads it by position. A page's
	// index matches its position only when each tab view is built once, in order.
	private List<CalendarFragment> fragments = new ArrayList<CalendarFragment>();// 日历碎片的集合
	private IsSignBean isSignBean = new IsSignBean();// 加载得到的数据实体类
	private Fragment fragment;// 碎片类
	public static int currentYear = Calendar.getInstance().get(Calendar.YEAR);// 当前日期的年份
	// Index handed to the year dialog; 21 is also the fallback used when currentYear is not
	// positive.
	public static int selectedIndex = 21;// 初始化默认年份
	public static boolean isChange = false;
	private BroadcastReceiver mBroadcastReceiver = null;
	private LocalBroadcastManager mLocalBroadcastManager = null;
	private ImageView selectYearImageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter intentFilter = new IntentFilter();
		mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (ACTION_CHANGE_UI.equals(intent.getAction())) {
					// The "item" extra must parse as an int or parseInt throws inside the
					// receiver. A missing "selectedIndex" gives -1, so changeDate then receives
					// "0".
					currentYear = Integer.parseInt(intent.getStringExtra("item"));
					selectedIndex = intent.getIntExtra("selectedIndex", -1);
					CalendarFragment.changeDate(intent.getStringExtra("item"), selectedIndex + 1 + "");
					refresh();
					isChange = true;
				} else if (ACTION_TODAY_SIGN_SUCCESS.equals(intent.getAction())) {
					Calendar calendar = Calendar.getInstance();
					// currentYear is reset to this year before the reload, so a successful sign-in
					// always shows the current year.
					currentYear = calendar.get(Calendar.YEAR);
					if (calendar.get(Calendar.YEAR) == currentYear) {
						refresh();
					}
				}
			}
		};
		intentFilter.addAction(ACTION_CHANGE_UI);
		intentFilter.addAction(ACTION_TODAY_SIGN_SUCCESS);
		// Only broadcasts sent through this LocalBroadcastManager reach the receiver.
		mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
	}

	/**
	 * 初始化布局控件
	 * @param view
	 */
	private void initView(View view) {
		titleTextView = (TextView) view.findViewById(R.id.tv_title);
		Intent intent = getActivity().getIntent();
		// The hosting activity's intent must carry an Action under EXTRA_ACTION, or getType()
		// throws. Only the "SignFragment" type takes its title from the TITLE_NAME extra.
		Action action = (Action) intent.getSerializableExtra(EXTRA_ACTION);
		if (action.getType().equals("SignFragment")) {
			String title = intent.getStringExtra("android.intent.extra.TITLE_NAME");
			titleTextView.setText(title);
		}
		noScrollViewPager = (ParentViewPager) view.findViewById(R.id.main_viewPager);
		indicator = (ScrollIndicatorView) view.findViewById(R.id.moretab_indicator);
		selectYearImageView = (ImageView)view.findViewById(R.id.iv_select_year);
		selectYearImageView.setVisibility(View.VISIBLE);
		selectYearImageView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// A non-positive year falls back to this year with index 21.
				if(currentYear>0){
					DialogInfo.getInstance(getContext(), getActivity()).showSelectYearDialog("", "",currentYear,selectedIndex);
				}else{
					Calendar calendar = Calendar.getInstance();
					DialogInfo.getInstance(getContext(), getActivity()).showSelectYearDialog("", "",calendar.get(Calendar.YEAR),21);
				}
				
			}
			
		});
		backImageView = (ImageView) view.findViewById(R.id.iv_back);
		backImageView.setOnClickListener(this);
		initTab(getResources());
	}

	@Override
	protected String getRefreshType() {
		return "SignFragment";
	}

	/**
	 * 初始化tab
	 * @param res
	 */
	@SuppressWarnings("deprecation")
	private void initTab(Resources res) {
		int selectColor = res.getColor(R.color.white);
		int unSelectColor = res.getColor(R.color.black);
		float unSelectSize = 16;
		// Selected tabs grow by a factor of 1.2, so 16 becomes 19.2.
		float selectSize = unSelectSize * 1.2f;

		indicator.setOnTransitionListener(new OnTransitionTextListener(selectSize, unSelectSize, selectColor,unSelectColor));
		// A limit of 12 keeps all twelve month pages alive while swiping.
		noScrollViewPager.setOffscreenPageLimit(12);
		indicatorViewPager = new IndicatorViewPager(indicator, noScrollViewPager);
		inflate = LayoutInflater.from(getActivity().getApplicationContext());
		// Each reload builds a new adapter whose tab views append fresh pages. Without this clear,
		// positions would point at the previous year's pages.
		fragments.clear();
		// Month pages a recreated screen brings back have no place in this new pager and keep their
		// own loaders; detached here, the adapter attaches them again into it.
		detachRestoredPages();
		indicatorViewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
		final Calendar calendar = Calendar.getInstance();
		// For this year the pager opens on today's month; for any other year it opens on the month
		// held from before.
		if (currentYear == calendar.get(Calendar.YEAR)) {
			indicatorViewPager.setCurrentItem(calendar.get(Calendar.MONTH), true);// 设置页面
		} else {
			indicatorViewPager.setCurrentItem(currentMonth, true);// 设置页面
		}
		// This runs only after the page has been chosen, so the line above still used the earlier
		// value.
		currentMonth = calendar.get(Calendar.MONTH); // 获取当前月份
		indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
			@Override
			public void onIndicatorPageChange(int preItem, int currentItem) {
				// In a year other than this one, any page change also moves CalendarFragment's
				// static pager to item 1.
				if (currentYear == calendar.get(Calendar.YEAR)) {
					isChange = true;
				} else {
					CalendarFragment.indicatorViewPager.setCurrentItem(1, true);
					isChange = true;
				}
				currentMonth = currentItem;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	// Each tab view request creates a new CalendarFragment for that month from the current
	// isSignBean and currentYear. The month string is position + 1, so position 0 gives "1".
	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		public MyAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				convertView = inflate.inflate(R.layout.tab_top, container, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(titles[position]);
			// Padding is 25 raw pixels, not dp.
			textView.setPadding(25, 0, 25, 0);
			CalendarFragment calendarFragment = new CalendarFragment(position + 1 + "", isSignBean,currentYear+"");
			fragments.add(calendarFragment);
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// Throws IndexOutOfBoundsException if the tab view for this position has not been
			// built yet.
			fragment = fragments.get(position);
			return fragment;
		}
	}

	@Override
	protected BaseTaskLoader<IsSignBean> onCreateLoader() {
		return new IsSignLoader(getContext());
	}

	@Override
	protected View onCreateResult(BaseTaskLoader<IsSignBean> loader, IsSignBean data) {
		// Stored before initView so that the pages the adapter builds get the freshly loaded data.
		isSignBean = data;
		View signView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_sign, null);
		initView(signView);
		return signView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mBroadcastReceiver != null) {
			// After this, year changes and sign-in broadcasts no longer trigger reloads.
			mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
			mLocalBroadcastManager = null;
		}

	}

	// Senders must use these exact action strings for the receiver to match them.
	public static final String ACTION_CHANGE_UI = "com.norralin.wowpower.change.year";
	public static final String EXTRA_ACTION = "android.intent.extra.ACTION";
	public static final String ACTION_TODAY_SIGN_SUCCESS = "com.norralin.wowpower.isSignBean";
}
