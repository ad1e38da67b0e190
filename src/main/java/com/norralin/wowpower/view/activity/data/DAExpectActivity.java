/*
 * Shows a detail screen with two pages of income lists, which the user switches with two tab
 * buttons or by swiping a ViewPager. A button click selects that button, clears the other and
 * moves the pager. A swipe calls selectTab, so the buttons follow the pager. The adapter builds a
 * DAListFragment typed 300 for page 0 and 301 for page 1, and keeps each one in a map so a
 * data-set change can ask it to refresh.
 */
package com.norralin.wowpower.view.activity.data;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.util.DensityUtil;
import com.norralin.wowpower.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 预期收益明细
 */
public class DAExpectActivity extends BaseActivity {
	/** 预期收益 */
	public final static int TAB_EXPECT_EXPECT = 300;

	/** 任务奖励 */
	public final static int TAB_EXPECT_TASK = 301;
	
	/** 预期收益 */
	private TextView expectBtn;

	/** 任务奖励 */
	private TextView taskBtn;

	/** 收益列表 */
	private ViewPager pager;

	/** 收益列表 */
	private PagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.da_expect_profit);

		initData();
		initView();
	}

	private void initData() {
	}

	private void initView() {		
		findViewById(R.id.gen_back_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView)findViewById(R.id.gen_title_tv)).setText(R.string.da_expect_profit_detail);
		
		expectBtn = (TextView) findViewById(R.id.expect_btn);
		taskBtn = (TextView) findViewById(R.id.task_btn);
		
		// The click handlers read pager, which is only assigned further down; this works because
		// clicks can arrive only after initView has returned.
		expectBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				expectBtn.setSelected(true);
				taskBtn.setSelected(false);
				pager.setCurrentItem(0);
			}
		});
		taskBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				expectBtn.setSelected(false);
				taskBtn.setSelected(true);
				pager.setCurrentItem(1);
			}
		});
		
		// The pager shows page 0 first, so the first button starts selected to match it without
		// waiting for a page-change event.
		expectBtn.setSelected(true);

		pager = (ViewPager) findViewById(R.id.pager);
		// 10 dp is converted to pixels for the current screen density and used as the gap between
		// pages.
		pager.setPageMargin(DensityUtil.dip2px(getApplicationContext(), 10));

		pagerAdapter = new SumPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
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
	
	/**
	 * Index 0 selects the first button and 1 the second; any other index changes nothing, and
	 * getCount returning 2 keeps positions to those two.
	 */
	private void selectTab(int index){
		switch (index) {
		case 0:
			expectBtn.setSelected(true);
			taskBtn.setSelected(false);
			break;
		case 1:
			expectBtn.setSelected(false);
			taskBtn.setSelected(true);
			break;
		}
	}

	/** 收益列表适配器 */
	private class SumPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Maps a page position to the fragment getItem created for it; a later getItem for the
		 * same position replaces the entry.
		 */
		private Map<Integer, DAListFragment> fragments = new HashMap<Integer, DAListFragment>();

		public SumPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment
			// for that position, so a new fragment is built here only then.
			DAListFragment f = (DAListFragment) DAListFragment.instantiate(
					getApplicationContext(),
					DAListFragment.class.getName());
			fragments.put(position, f);
			switch (position) {
			case 0:
				f.setType(TAB_EXPECT_EXPECT);
				break;
			case 1:
				f.setType(TAB_EXPECT_TASK);
				break;
			}
			return f;
		}

		@Override
		public int getCount() {
			return 2;
		}
		
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			
			// Every fragment recorded by getItem is told to reload its data after the pager itself
			// has been updated.
			Iterator<Map.Entry<Integer, DAListFragment>> iterator = fragments.entrySet().iterator();
			while(iterator.hasNext()){
				Map.Entry<Integer, DAListFragment> entry = iterator.next();
				DAListFragment f = entry.getValue();
				f.onRefresh();
			}
		}

	}

}
