/*
 * Shows profit records as a three-page ViewPager with profit, task and qiandao pages at positions
 * 0, 1 and 2, each a DAListFragment given its own type code. Three tab TextViews mirror the pager:
 * a click selects that tab and moves the pager, and a swipe reselects the tab through selectTab.
 * Nothing is loaded up front, and the adapter keeps no references to its fragments, so none is
 * refreshed from here after creation.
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

/**
 * 托管收益界面
 */
public class DAProfitActivity extends BaseActivity {

	/**
	 * Type codes for positions 0, 1 and 2 in that order; they are passed to DAListFragment.setType
	 * in getItem.
	 */
	public static final int TAB_PROFIT_PROFIT = 200;
	
	public static final int TAB_PROFIT_TASK = 201;
	
	public static final int TAB_PROFIT_QIANDAO = 202;
	
	private PagerAdapter pagerAdapter;
	private ViewPager pager;
	
	private TextView profitBtn;
	
	private TextView taskBtn;
	
	private TextView qiandaoBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.da_profit);
		initData();
		initView();
	}

	/**
	 * Left empty; onCreate still calls it before initView.
	 */
	private void initData() {
		
	}

	private void initView() {
		findViewById(R.id.gen_back_iv).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DAProfitActivity.this.finish();
			}
		});
		TextView titleTV = (TextView) findViewById(R.id.gen_title_tv);
		titleTV.setText(R.string.da_profit_detail);
		
		profitBtn = (TextView) findViewById(R.id.profit_btn);
		taskBtn = (TextView) findViewById(R.id.task_btn);
		qiandaoBtn = (TextView) findViewById(R.id.qiandao_btn);
		
		// Each tab click deselects the other two, so exactly one of the three stays selected.
		profitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				profitBtn.setSelected(true);
				taskBtn.setSelected(false);
				qiandaoBtn.setSelected(false);
				pager.setCurrentItem(0);
			}
		});
		
		taskBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				profitBtn.setSelected(false);
				taskBtn.setSelected(true);
				qiandaoBtn.setSelected(false);
				pager.setCurrentItem(1);
			}
		});
		
		qiandaoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				profitBtn.setSelected(false);
				taskBtn.setSelected(false);
				qiandaoBtn.setSelected(true);
				pager.setCurrentItem(2);
			}
		});
		
		// Matches the pager's initial page 0.
		profitBtn.setSelected(true);
		
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setPageMargin(DensityUtil.dip2px(getApplicationContext(), 10));
		pagerAdapter = new SumPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			@Override
			public void onPageSelected(int arg0) {
				selectTab(arg0);
			}
		});
	}
	
	/**
	 * 切换页面
	 *
	 * @param tab
	 */
	private void selectTab(int tab) {
		// Mirrors the click handlers without moving the pager, because the pager has already
		// changed page; positions outside 0 to 2 are ignored.
		switch (tab) {
		case 0:
			profitBtn.setSelected(true);
			taskBtn.setSelected(false);
			qiandaoBtn.setSelected(false);
			break;
		case 1:
			profitBtn.setSelected(false);
			taskBtn.setSelected(true);
			qiandaoBtn.setSelected(false);
			break;
		case 2:
			profitBtn.setSelected(false);
			taskBtn.setSelected(false);
			qiandaoBtn.setSelected(true);
			break;
		default:
			break;
		}
	}
	
	private class SumPagerAdapter extends FragmentPagerAdapter {
		
		public SumPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Creates a fresh fragment and gives it the type code for its position; a position
			// outside 0 to 2 would get a fragment with no type set.
			DAListFragment fragment = (DAListFragment) Fragment.instantiate(getApplicationContext(), DAListFragment.class.getName());
			switch (position) {
			case 0:
				fragment.setType(TAB_PROFIT_PROFIT);
				break;
			case 1:
				fragment.setType(TAB_PROFIT_TASK);
				break;
			case 2:
				fragment.setType(TAB_PROFIT_QIANDAO);
				break;
			default:
				break;
			}
			return fragment;
		}
		
		@Override
		public int getCount() {
			// Three pages, one per tab and type code.
			return 3;
		}
	}
		
}
