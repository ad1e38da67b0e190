/*
 * Shows point records as a two-page ViewPager, with earned points on page 0 and used points on
 * page 1; each page is a DAListFragment given a type code. The two tab TextViews and the pager
 * keep each other in sync: a tab click moves the pager, and a page change reselects the tab
 * through selectTab. On create, if the static pointTypes map is empty, GetPointTypeTask loads it
 * in the background. On success the task fills the map and calls the adapter's
 * notifyDataSetChanged, which refreshes every fragment the adapter has recorded.
 */
package com.norralin.wowpower.view.activity.data;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.DAPointTypeLoader;
import com.norralin.wowpower.util.DensityUtil;
import com.norralin.wowpower.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 积分记录
 */
public class DAPointActivity extends BaseActivity {

	/**
	 * Type code given to the page at position 0; TAB_POINT_USE goes to position 1.
	 */
	public static final int TAB_POINT_GET = 400;

	public static final int TAB_POINT_USE = 401;
	
	private PagerAdapter pagerAdapter;
	private ViewPager pager;
	
	private TextView getBtn;
	
	private TextView useBtn;
	
	/**
	 * Static, so it is shared by every instance of this activity and outlives a finished one. Once
	 * it is filled, later launches skip the load.
	 */
	public static Map<Integer, String> pointTypes = new HashMap<Integer, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.da_point);
		initData();
		initView();
	}

	private void initData() {
		if (pointTypes == null || pointTypes.isEmpty()) {
			// initData runs before initView assigns pagerAdapter, but onPostExecute is posted to
			// the main thread and cannot run until onCreate has returned, so the adapter exists by
			// then.
			new GetPointTypeTask().execute();
		}
	}

	private void initView() {
		findViewById(R.id.gen_back_iv).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DAPointActivity.this.finish();
			}
		});
		TextView titleTV = (TextView) findViewById(R.id.gen_title_tv);
		titleTV.setText(R.string.da_point_detail);
		
		getBtn = (TextView) findViewById(R.id.get_btn);
		useBtn = (TextView) findViewById(R.id.use_btn);
		
		getBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getBtn.setSelected(true);
				useBtn.setSelected(false);
				pager.setCurrentItem(0);
			}
		});
		
		useBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getBtn.setSelected(false);
				useBtn.setSelected(true);
				pager.setCurrentItem(1);
			}
		});
		
		// Matches the pager's initial page 0.
		getBtn.setSelected(true);
		
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setPageMargin(DensityUtil.dip2px(getApplicationContext(), 10));
		pagerAdapter = new SumPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		// Keeps the tab highlight in step when the user swipes instead of tapping a tab.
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
		// Any position other than 0 or 1 leaves the tab selection unchanged.
		switch (tab) {
		case 0:
			getBtn.setSelected(true);
			useBtn.setSelected(false);
			break;
		case 1:
			getBtn.setSelected(false);
			useBtn.setSelected(true);
			break;
		default:
			break;
		}
	}

	private final class GetPointTypeTask extends AsyncTask<Void, Void, Void> {

		private Map<Integer, String> data;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Any exception is only printed and leaves data null, which onPostExecute treats
				// as a failed load.
				data = new DAPointTypeLoader().getPointTypes();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Cleared even on failure, so the map stays empty and the next onCreate tries the load
			// again.
			pointTypes.clear();
			if (data == null || data.isEmpty()) {
				return;
			}
			pointTypes.putAll(data);
			// Runs only after a non-empty load, so the pages refresh once the types are known.
			pagerAdapter.notifyDataSetChanged();
		}
	}
	
	private class SumPagerAdapter extends FragmentPagerAdapter {
		
		/**
		 * Holds the fragment that getItem last returned for each position; a later call for the
		 * same position replaces the entry.
		 */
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
				fragment.setType(TAB_POINT_GET);
				break;
			case 1:
				fragment.setType(TAB_POINT_USE);
				break;
			default:
				break;
			}
			return fragment;
		}
		
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			// Calls onRefresh on every recorded fragment after the framework has been told of the
			// change.
			Iterator<Map.Entry<Integer, DAListFragment>> iterator = fragments.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Integer, DAListFragment> entry = iterator.next();
				DAListFragment fragment = entry.getValue();
				fragment.onRefresh();
			}
		}
		
		@Override
		public int getCount() {
			// Two pages, matching the two tabs and the two type codes.
			return 2;
		}
	}
	
}
