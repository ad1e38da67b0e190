/*
 * Shows transaction records as a three-page ViewPager: all, recharge and cash at positions 0, 1
 * and 2, each a DAListFragment given a type code. The right header icon is visible only on the
 * "all" page, and it opens a TransactionFilterDialog. When the dialog reports a choice, a new
 * TransactionFilter is stored and the adapter's notifyDataSetChanged pushes it into the page-0
 * fragment and refreshes that page. The adapter records fragments from both getItem and
 * instantiateItem so the filter can reach page 0. onDestroy dismisses the dialog.
 */
package com.norralin.wowpower.view.activity.data;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.model.TransactionFilter;
import com.norralin.wowpower.util.DensityUtil;
import com.norralin.wowpower.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 欢迎能耗-交易记录
 */
public class DASumActivity extends BaseActivity {
	
	/**
	 * Type codes for positions 0, 1 and 2 in that order; they are passed to
	 * DAListFragment.setType.
	 */
	public static final int TAB_SUM_ALL = 100;
	
	public static final int TAB_SUM_RECHARGE = 101;
	
	public static final int TAB_SUM_CASH = 102;
	
	private SumPagerAdapter pagerAdapter;
	private ViewPager pager;
	
	private TextView allBtn;
	
	private TextView rechargeBtn;
	
	private TextView cashBtn;
	
	/**
	 * Filter button in the header. It is VISIBLE only while page 0 is shown and INVISIBLE on the
	 * other two pages.
	 */
	private ImageView rightIV;
	
	private TransactionFilterDialog filterDialog;
	
	/**
	 * Null until the dialog reports its first choice; after that it always holds the latest
	 * choice.
	 */
	private TransactionFilter filter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.da_sum);
		initData();
		initView();
	}

	private void initData() {
	}
	
	private void initView() {
		findViewById(R.id.gen_back_iv).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DASumActivity.this.finish();
			}
		});
		
		rightIV = (ImageView) findViewById(R.id.gen_right_iv);
		rightIV.setVisibility(View.VISIBLE);
		rightIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showFilterDialog();
			}
		});
		
		TextView titleTV = (TextView) findViewById(R.id.gen_title_tv);
		titleTV.setText(R.string.da_transaction_detail);
		allBtn = (TextView) findViewById(R.id.all_btn);
		rechargeBtn = (TextView) findViewById(R.id.recharge_btn);
		cashBtn = (TextView) findViewById(R.id.cash_btn);
		
		allBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The filter only affects the "all" list, so the icon appears only on this tab.
				rightIV.setVisibility(View.VISIBLE);
				allBtn.setSelected(true);
				rechargeBtn.setSelected(false);
				cashBtn.setSelected(false);
				pager.setCurrentItem(0);
			}
		});
		
		rechargeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rightIV.setVisibility(View.INVISIBLE);
				allBtn.setSelected(false);
				rechargeBtn.setSelected(true);
				cashBtn.setSelected(false);
				pager.setCurrentItem(1);
			}
		});
		
		cashBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rightIV.setVisibility(View.INVISIBLE);
				allBtn.setSelected(false);
				rechargeBtn.setSelected(false);
				cashBtn.setSelected(true);
				pager.setCurrentItem(2);
			}
		});
		
		allBtn.setSelected(true);
		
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
	 * 显示过滤对话框
	 */
	private void showFilterDialog() {
		// The dialog is created once and reused, so it keeps its state between openings.
		if (filterDialog == null) {
			filterDialog = new TransactionFilterDialog(this);
		}
		// The listener is set again on each opening; each callback replaces the stored filter and
		// updates page 0.
		filterDialog.setFilter(new TransactionFilterDialog.OnTransactionFilter() {
			
			@Override
			public void onTransactionFilter(int type, List<Integer> status, long start, long end) {
				filter = new TransactionFilter(type, status, start, end);
				pagerAdapter.notifyDataSetChanged();
			}
		});
		filterDialog.show();
	}

	/**
	 * 切换页面
	 *
	 * @param tab
	 */
	private void selectTab(int tab) {
		switch (tab) {
		case 0:
			// Mirrors the click handlers, including the icon visibility, without moving the pager;
			// positions outside 0 to 2 are ignored.
			rightIV.setVisibility(View.VISIBLE);
			allBtn.setSelected(true);
			rechargeBtn.setSelected(false);
			cashBtn.setSelected(false);
			break;
		case 1:
			rightIV.setVisibility(View.INVISIBLE);
			allBtn.setSelected(false);
			rechargeBtn.setSelected(true);
			cashBtn.setSelected(false);
			break;
		case 2:
			rightIV.setVisibility(View.INVISIBLE);
			allBtn.setSelected(false);
			rechargeBtn.setSelected(false);
			cashBtn.setSelected(true);
			break;
		default:
			break;
		}
	}
	
	private class SumPagerAdapter extends FragmentPagerAdapter {
		
		private Map<Integer, DAListFragment> fragments = new HashMap<Integer, DAListFragment>();
		
		public SumPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			DAListFragment fragment = (DAListFragment) Fragment.instantiate(getApplicationContext(), DAListFragment.class.getName());
			fragments.put(position, fragment);
			switch (position) {
			case 0:
				// If a filter was chosen before page 0 was created, the new fragment starts with
				// it; the other pages never receive it.
				if (filter != null) {
					fragment.setFilter(filter);
				}
				fragment.setType(TAB_SUM_ALL);
				break;
			case 1:
				fragment.setType(TAB_SUM_RECHARGE);
				break;
			case 2:
				fragment.setType(TAB_SUM_CASH);
				break;
			default:
				break;
			}
			return fragment;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Also records the pages the framework restores without calling getItem.
			DAListFragment fragment = (DAListFragment) super.instantiateItem(container, position);
			fragments.put(position, fragment);
			return fragment;
		}
		
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			// Does nothing while filter is null. Otherwise it finds position 0, hands it the
			// filter, refreshes it and stops; pages 1 and 2 are never refreshed here.
			Iterator<Map.Entry<Integer, DAListFragment>> iterator = fragments.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Integer, DAListFragment> entry = iterator.next();
				DAListFragment fragment = entry.getValue();
				if (filter != null) {
					// only the "all" page (position 0) uses the filter
					if (entry.getKey() == 0) {
						fragment.setFilter(filter);
						fragment.onRefresh();
						break;
					}
				}
			}
		}
		
		@Override
		public int getCount() {
			return 3;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog if it is still open and drops the reference when the activity ends.
		if (filterDialog != null) {
			filterDialog.dismiss();
			filterDialog = null;
		}
	}
}
