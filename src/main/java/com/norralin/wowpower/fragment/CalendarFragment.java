/*
 * Shows one month's sign-in page. Once CurrentMonthHasSignLoader returns that month's SignDayBean,
 * onCreateResult builds the view, sizes the buttons, creates a today page and a record page for a
 * two-tab pager, and registers a local broadcast receiver. Later sign state and earnings arrive as
 * broadcasts, which MyBroadCastReceiver writes into the button and the text views. signDayBean,
 * isSignBean, year and indicatorViewPager are static, so every instance reads and overwrites the
 * same values, and this page reaches SignFragment's pager and year through that class's statics in
 * the same way. The receiver stays registered from onCreateResult until onDestroy.
 */
package com.norralin.wowpower.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.loader.CurrentMonthHasSignLoader;
import com.norralin.wowpower.model.IsSignBean;
import com.norralin.wowpower.model.SignDayBean;
import com.norralin.wowpower.model.SignEarnBean;
import com.norralin.wowpower.task.CurrentMonthHasSignTask;
import com.norralin.wowpower.task.UserIsSignTask;
import com.norralin.wowpower.task.UserSignRewardTask;
import com.norralin.wowpower.util.DialogInfo;
import com.norralin.wowpower.view.activity.SignRewardInstructionsActivity;
import com.norralin.wowpower.view.customview.ChildViewPager;
import com.norralin.wowpower.view.customview.IndicatorViewPager;
import com.norralin.wowpower.view.customview.OnTransitionTextListener;
import com.norralin.wowpower.view.customview.ScrollIndicatorView;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历签到界面
 */
public class CalendarFragment extends BaseLoaderFragment<SignDayBean> implements View.OnClickListener {
	/**
	 * 签到记录
	 */
	public static SignDayBean signDayBean = new SignDayBean();
	/**
	 * Shared by all instances. onCreateResult and the receiver treat result code 1 as already
	 * signed.
	 */
	public static IsSignBean isSignBean = null;
	/**
	 * 当前显示的月份
	 */
	private String month;

	private ScrollIndicatorView indicator;
	private ChildViewPager contentViewPager;
	/**
	 * Static so other pages can reach it; each call to initTab replaces it with a new pager.
	 */
	public static IndicatorViewPager indicatorViewPager;
	private LayoutInflater inflate;
	private String[] titles = {"今天","记录"};
	/**
	 * Shared year sent with every load of this class. The constructor and changeDate both set it,
	 * so the last write applies to all pages.
	 */
	public static String year;

	private LinearLayout ll_calendar;
	/**
	 * 签到按钮
	 */
	private Button signButton;
	private TextView tv_no_sign, totalTextView;
	private static final String BROAD_CAST_ACTION = "com.norralin.wowpower.signEarnBean";
	private static final String BROAD_CAST_ACTION_IS_SIGN = "com.norralin.wowpower.isSignBean";
	private LocalBroadcastManager localBroadcastManager;
	private MyBroadCastReceiver broadCastReceiver;
	private Context mContext;
	LinearLayout.LayoutParams lp;
	private TextView tv_amount;
	/**
	 * Screen width in pixels. On a 1080-pixel display the sign button becomes 540 wide and the
	 * reward button 360.
	 */
	private int width;
	private Button signRewardButton;

	public CalendarFragment() {
	}

	/**
	 * 构造函数
	 * 
	 * @param month 要显示的月份
	 */
    public CalendarFragment(String month, IsSignBean isSign, String year) {
		this.month = month;
		setSerializable(month);
		// These assignments go through this but hit static fields, so the sign state and year
		// change for every CalendarFragment, not just this one.
		this.isSignBean = isSign;
		this.year = year;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A page the system restores comes through the no-argument constructor with its month in its
		// arguments, and may get its loader back without onCreateLoader running again.
		month = (String) getSerializable();
		mContext = getContext();
	}

	private void initTab(Resources res) {
		int selectColor = res.getColor(R.color.font_black);
		int unSelectColor = res.getColor(R.color.white);
		
		// Selected tab text is black at 19.2 (16 × 1.2); the others are white at 16.
		float unSelectSize = 16;
		float selectSize = unSelectSize * 1.2f;
		indicator.setOnTransitionListener(new OnTransitionTextListener(selectSize, unSelectSize, selectColor, unSelectColor));
		contentViewPager.setOffscreenPageLimit(2);//设置viewpager的缓存界面数
		indicatorViewPager = new IndicatorViewPager(indicator, contentViewPager);
		inflate = LayoutInflater.from(getActivity().getApplicationContext());
		// Today and record pages a recreated screen brings back have no place in this new pager;
		// detached here, the adapter attaches them again into it.
		detachRestoredPages();
		// The adapter reads fragments by position, so the list must already hold both pages here;
		// onCreateResult fills it before it calls initTab.
		indicatorViewPager.setAdapter(new ContentPagerAdapter(getChildFragmentManager()));
		//判断是从哪个sign 界面跳入的
		if (SignFragment.isChange) {
			// When SignFragment has set isChange, start on the record tab (index 1), then clear
			// the flag so the next page built starts on today's tab.
			indicatorViewPager.setCurrentItem(1, true);
			SignFragment.isChange = false;
		}
		indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
			// Index of the last tab 0 visit, -1 until then. Once tab 0 has been shown, flat stays
			// 0, so for this listener the year check below can only pass on the first visit to tab
			// 0.
			int flat = -1;
			@Override
			public void onIndicatorPageChange(int preItem, int currentItem) {
				indicatorViewPager.setCurrentItem(currentItem, true);
				if (currentItem == 0) {
					//判断year是否有改变
					if (flat != currentItem && SignFragment.currentYear != Calendar.getInstance().get(Calendar.YEAR)) {
						SignFragment.currentYear = Calendar.getInstance().get(Calendar.YEAR);
						SignFragment.selectedIndex = 21;
						sendRefresh("SignFragment");
					} else {
						SignFragment.indicatorViewPager.setCurrentItem(Calendar.getInstance().get(Calendar.MONTH) , true);
					}
					flat = currentItem;
				}
			}
		});
	}

	// 刷新类型
	@Override
	protected String getRefreshType() {
		// Name this page goes by in the base class's refresh handling, just as initTab addresses
		// the sign page with the string SignFragment.
		return "CalendarFragment";
	}

	// 签到按钮点击事件
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sign2:
			// Nothing happens while the balance string is empty. Otherwise it is parsed as a
			// double: "150" opens the check dialog, and "99.5" runs the sign task, which is handed
			// signButton.
			if (!TextUtils.isEmpty(BaseNetController.ACCOUNT_BALANCE)) {
				if (Double.parseDouble(BaseNetController.ACCOUNT_BALANCE) >= 100) {
					//余额不小于100时弹出提示框
					DialogInfo dialogInfo = DialogInfo.getInstance(getContext(),
							getActivity());
					dialogInfo.showCheckDialog("", "", signButton);
				} else {
					//进行签到
				    UserIsSignTask userSignTask = new UserIsSignTask(
						    getActivity(), signButton);
					userSignTask.execute();
				}
			}
			break;

			case R.id.btn_sign_reward: {
				Intent intent = new Intent(getContext(), SignRewardInstructionsActivity.class);
				startActivity(intent);
				break;
			}
		}

	}

	@Override
	protected BaseTaskLoader<SignDayBean> onCreateLoader() {
		// The request pairs the shared year with this page's own month; while no year has been
		// set, the year entry is null.
		mContext = getContext();
		Map<String, String> requestParamterMap = new HashMap<String, String>();
		requestParamterMap.put("year", year);
		requestParamterMap.put("month", month);

		return new CurrentMonthHasSignLoader(mContext, requestParamterMap);
	}

	@Override
	protected View onCreateResult(BaseTaskLoader<SignDayBean> loader, SignDayBean result) {
		// Replaces whatever month any other instance stored in the shared field.
		signDayBean = result;
		// Inflated without a parent. The sign button's params are cast to RelativeLayout and the
		// reward button's to LinearLayout, so the layout must keep those parents.
		View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_calendar, null);
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		signButton =  (Button) view.findViewById(R.id.btn_sign2);
		//签到按钮背景填充
		signButton.setBackgroundResource(R.drawable.sign_button);
		// 修改签到按钮宽度
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) signButton.getLayoutParams();
		layoutParams.width = width/2;
		signButton.setLayoutParams(layoutParams);
		signButton.setOnClickListener(this);

		signRewardButton =  (Button) view.findViewById(R.id.btn_sign_reward);
		// 修改签到奖励按钮宽度
		LinearLayout.LayoutParams rewardLayoutParams = (LinearLayout.LayoutParams) signRewardButton.getLayoutParams();
		rewardLayoutParams.width = width/3;
		signRewardButton.setLayoutParams(rewardLayoutParams);
		signRewardButton.setOnClickListener(this);

		contentViewPager = (ChildViewPager) view.findViewById(R.id.ll_content);

		// Index 0 gets the today page, which receives the whole inflated view; index 1 gets the
		// record page for this month and the shared year. These positions match titles.
		for (int i = 0; i < 2; i++) {
			if (i == 0) {
				SignTodayFragment todayFragment = new SignTodayFragment(view);
				fragments.add(todayFragment);

			} else if (i == 1){
				SignRecordFragment recordFragment = new SignRecordFragment(month,year);
				fragments.add(recordFragment);
			}
		}
		indicator = (ScrollIndicatorView) view.findViewById(R.id.moretab_indicator);
		initTab(getResources());
		//初始化收益及签到状态接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction(BROAD_CAST_ACTION);
		filter.addAction(BROAD_CAST_ACTION_IS_SIGN);
		localBroadcastManager = LocalBroadcastManager
				.getInstance(mContext);
		broadCastReceiver = new MyBroadCastReceiver();
		// onDestroy undoes this registration.
		localBroadcastManager.registerReceiver(broadCastReceiver,
				filter);
		
		tv_no_sign = (TextView) view.findViewById(R.id.tv_no_sign);
		totalTextView = (TextView) view.findViewById(R.id.total);

		tv_amount = (TextView) view.findViewById(R.id.tv_amount);
		// 设置账户余额
		tv_amount.setText(BaseNetController.GameDeposit + "纳币");
		
		//判断是否已经签到
		if (isSignBean.getResCode() == 1) {
			// The check above reads isSignBean, so it must be set before the loader returns.
			// Result code 1 disables the button, shows the total and starts the reward task.
			signButton.setEnabled(false);
			signButton.setBackgroundResource(R.drawable.sign_has_sign);
			signButton.setText("已签到");
			totalTextView.setVisibility(View.VISIBLE);
			
			//当已经签到时需要获取useraccount信息
			UserSignRewardTask signRewardTask = new UserSignRewardTask(getActivity());
			signRewardTask.execute();
		} else {
			totalTextView.setVisibility(View.GONE);
		}
		
		ll_calendar = (LinearLayout) view.findViewById(R.id.ll_calendar);

		return view;
	}

	/**
	 * 刷新数据,根据选择的年份和月份请求该月的签到详情
	 * @param activity Activity
	 * @param month 刷新的月份
	 * @param year 年份
	 */
	public static void refreshData(Activity activity,String month,String year) {
		// Touches no instance or loader; it only starts CurrentMonthHasSignTask with the given
		// year and month.
		Map<String, String> requestParamterMap = new HashMap<String, String>();
		requestParamterMap.put("year", year);
		requestParamterMap.put("month", month);
		//请求获取该月的签到详情
		CurrentMonthHasSignTask currentMonthHasSignTask = new CurrentMonthHasSignTask(
				activity, requestParamterMap);
		currentMonthHasSignTask.execute();
	}
	
	public static void changeDate(String chnageYear,String changeMonth) {
		// Only the shared year is stored; each page keeps its own month.
		year = chnageYear;
	}

	public static final String ACTION_CHANGE_UI = "com.norralin.wowpower.change.year";

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both are null if no result ever arrived, since nothing was registered then. Clearing the
		// manager makes a repeated call skip the unregister.
		if (localBroadcastManager != null && broadCastReceiver != null) {
			localBroadcastManager.unregisterReceiver(broadCastReceiver);
			localBroadcastManager = null;
		}
	}
	class ContentPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		
		public ContentPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}
		
		@Override
		public int getCount() {
			// Two tabs, matching the two pages that onCreateResult adds.
			return titles.length;
		}
		
		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				// The tab layout's root must be a TextView for the cast below. A recycled
				// convertView is reused and only retitled.
				convertView = inflate.inflate(R.layout.sign_record_tab_top, container, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(titles[position]);
			// Padding is in pixels, 30 on each side.
			textView.setPadding(30, 0, 30, 0);
			return convertView;
		}
		
		@Override
		public Fragment getFragmentForPage(int position) {
			return fragments.get(position);
		}
	}
	
	List<Fragment> fragments = new ArrayList<Fragment>();
	
	public class MyBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The two actions are checked separately; the filter admits no others.
			if (intent.getAction().equals(BROAD_CAST_ACTION)) {
				SignEarnBean signEarnBean = (SignEarnBean) intent
						.getSerializableExtra("signEarnBean");// 获得广播中的数据
				// A null earnings bean leaves all three texts as they were.
				if (signEarnBean != null) {
					tv_no_sign.setText("今日收益:" + signEarnBean.getTodayBenefit()
							+ "纳币");
					totalTextView.setText("总收益:" + signEarnBean.getTotalBenefit() + "纳币");
					tv_amount.setText(signEarnBean.getTotalDeposit() + "纳币");
				}
			}
			if (intent.getAction().equals(BROAD_CAST_ACTION_IS_SIGN)) {

				IsSignBean signBean = (IsSignBean) intent.getSerializableExtra("isSignBean");// 获得广播中的数据
				// Result code 1 shows the signed look and starts the reward task; any other code
				// hides the total.
				if (signBean.getResCode() == 1) {
					signButton.setBackgroundResource(R.drawable.sign_has_sign);
					signButton.setText("已签到");
					totalTextView.setVisibility(View.VISIBLE);
					
					//当已经签到时需要获取useraccount信息
					UserSignRewardTask signRewardTask = new UserSignRewardTask(mContext);
					signRewardTask.execute();
				} else {
					totalTextView.setVisibility(View.GONE);
				}
			}

		}

	}
}
