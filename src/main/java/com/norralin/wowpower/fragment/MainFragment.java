/*
 * Builds the main screen: a TabPager with three pages (personal, hot tasks, data), a row of three
 * tab buttons under it, and a sign button. One loop builds each tab button and its page, so tab
 * index i and page index i always refer to the same screen. A tab-change listener swaps icons and
 * shows only the selected tab's label. The current page is saved under "Flip" and restored on
 * rebuild. A version-update task starts in onCreate and is cancelled in onDestroy.
 */
package com.norralin.wowpower.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.model.Action;
import com.norralin.wowpower.task.VersionUpdateTask;
import com.norralin.wowpower.view.activity.data.DAFragment;
import com.norralin.wowpower.view.activity.sign.LoginActivity;
import com.wowpower.tools.util.AsyncWeakTask;
import com.wowpower.tools.view.customview.TabPager;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements View.OnClickListener{

	private TabPager mTabPager;
	/**
	 * Kept so onDestroy can cancel the running task; it is set to null after cancelling.
	 */
	private AsyncWeakTask<Object, Integer, Object> mVersionUpdateTask;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Started in onCreate rather than onCreateView, so it runs once per fragment instance and
		// not on every view rebuild.
		mVersionUpdateTask = new VersionUpdateTask(this);
		mVersionUpdateTask.execute("");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main, null);
		
		final LinearLayout llBelowTotal = (LinearLayout)view.findViewById(R.id.llMainTab) ;
		 
		mTabPager = (TabPager)view.findViewById(R.id.tpMain);
		
		List<BaseFragment> frags = new ArrayList<BaseFragment>();
		
		@SuppressWarnings("unused")
		ColorStateList csl = inflater.getContext().getResources().getColorStateList(R.color.main_tab_color);
		// The index picks the label, the click target and the page, so these three stay in step;
		// adding a tab means raising the bound and extending every branch here and in the
		// listener.
		for (int i=0; i<3; i++) {
			LinearLayout llMainTabBelow = (LinearLayout)inflater.inflate(R.layout.main_tab_index, null);
			// Each tab button wraps its width and fills the row's height.
			LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
			
			TextView tv = (TextView)llMainTabBelow.findViewById(R.id.tvMainTabIndexName);
			if (i == 0) {
				tv.setText(R.string.main_tab_personal);
			}else if(i == 1){
				tv.setText(R.string.main_tab_task);
			}else if(i == 2){
				tv.setText(R.string.main_tab_data);
			}
			
			// A final copy of this pass's index, so each click listener keeps its own page number.
			final int screen = i;
			llMainTabBelow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 mTabPager.setCurrentItem(screen);
				}
			});
			llBelowTotal.addView(llMainTabBelow, tvParam);
		
			if (i == 0) {
				PersonalFragment personalFragment = new PersonalFragment();
				frags.add(personalFragment);
			}else if(i == 1){
				TaskHotListFragment taskHotListFragment = new TaskHotListFragment();
				frags.add(taskHotListFragment);
			} else if(i == 2){
				DAFragment da = new DAFragment();
				frags.add(da);
			}
			
		}
		// The child fragment manager is used because the pages are nested inside this fragment.
		mTabPager.setAdapter(new FragmentPagerAdapter(this.getChildFragmentManager()) {
			
			@Override
			public Fragment getItem(int i) {
				return frags.get(i);
			}
			
			@Override
			public int getCount() {
				return frags.size();
			}
		});
		
		// For each tab button j, the selected one gets its selected icon and a visible label, and
		// the rest get plain icons and hidden labels; for example, arg0 = 1 gives tab 1 the
		// selected task icon with its label, while tabs 0 and 2 show plain icons without labels.
		TabPager.OnTabChangeListener listener = new TabPager.OnTabChangeListener() {
			@Override
			public void onTabSelected(int arg0) {
				final int size = llBelowTotal.getChildCount();
				for (int j=0; j<size; j++) {
					View viewTem = llBelowTotal.getChildAt(j);
					ImageView iv = (ImageView)viewTem.findViewById(R.id.ivMainTabIndexIcon);
					TextView tv = (TextView)viewTem.findViewById(R.id.tvMainTabIndexName);
					if (j == arg0) {
						if (j == 0) {
							iv.setBackgroundResource(R.drawable.main_tab_personal_selected_icon);
						}else if(j == 1){
							iv.setBackgroundResource(R.drawable.main_tab_task_selected_icon);
						}else if(j==2){
							iv.setBackgroundResource(R.drawable.main_tab_data_selected_icon);
						}
						tv.setVisibility(View.VISIBLE);
					}else{
						if (j == 0) {
							iv.setBackgroundResource(R.drawable.main_tab_personal_icon);
						}else if(j == 1){
							iv.setBackgroundResource(R.drawable.main_tab_task_icon);
						}else if(j == 2){
							iv.setBackgroundResource(R.drawable.main_tab_data_icon);
						}
						tv.setVisibility(View.GONE);
					}
				}
			}
		};
		mTabPager.setOnTabChangeListener(listener);
		int page = 0;
		if (savedInstanceState != null) {
			page = savedInstanceState.getInt("Flip", 0);
		}
		// For page 0 the listener is called directly to draw the starting tab state, and any other
		// saved page goes through setCurrentItem; frags always holds three pages here.
		if(page == 0){
			if (frags.size() > 0) {
				listener.onTabSelected(0);
			}
		}else{
			mTabPager.setCurrentItem(page);
		}
		view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		
		btnMainSign = (Button) view.findViewById(R.id.btnMainSign);
		btnMainSign.setOnClickListener(this);
		
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key must match the one read back in onCreateView.
		outState.putInt("Flip", mTabPager.getCurrentItem());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mVersionUpdateTask != null) {
			mVersionUpdateTask.cancel(true);
			mVersionUpdateTask = null;
		}
	}

	@Override
	protected String getRefreshType() {
		return null;
	}
	private Button btnMainSign;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnMainSign:
			// A logged-in user, meaning the login bean is not null, opens the sign page as a
			// fragment titled "签到"; otherwise the login activity is started instead.
			if(BaseNetController.USER_LOGIN_BEAN!=null){
				Action action = new Action();
				action.setType("SignFragment");
				startFragment(action, "签到");
			}else{
				startActivity(new Intent(this.getContext(),LoginActivity.class));
			}
			break;

		default:
			break;
		}
	
	}
}
