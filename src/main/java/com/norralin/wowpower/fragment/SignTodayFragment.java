/*
 * Shows today's sign-in header: the current year enlarged 2.5 times in a font loaded from assets,
 * and today's month and day in the form "M月D日". Both values come from the device clock each time
 * the view is created.
 */
package com.norralin.wowpower.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.model.IsSignBean;

import java.util.Calendar;

public class SignTodayFragment extends BaseFragment {
	private TextView dateTextView;// 当前年份
	private TextView todayTextView;// 今日签到

	private Context mContext;
	private Calendar calendar;
	private SpannableString msp = null;
	private IsSignBean isSignBean = null;
	private View calendarView;

	public SignTodayFragment() {
	}

	public SignTodayFragment(View calendarView) {
		// The view belongs to the caller; this fragment only looks up a button inside it.
		this.calendarView = calendarView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings("deprecation")
	private void initView(View view) {
		Typeface typeFace = Typeface.createFromAsset(getActivity()
				.getApplicationContext().getAssets(), "fonts/DFPZongYiW7-GB5.TTF");
		dateTextView = (TextView) view.findViewById(R.id.tv_date);
		calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);

		// The span runs from 0 to the string's length, so it covers every digit of the year.
		msp = new SpannableString(year + "");
		msp.setSpan(new RelativeSizeSpan(2.5f), 0, msp.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		dateTextView.setText(msp);
		dateTextView.setTypeface(typeFace);
		// A page the system restores through the no-argument constructor has no calendar view.
		Button signButton = calendarView == null ? null : (Button) calendarView.findViewById(R.id.btn_sign2);

		todayTextView = (TextView) view.findViewById(R.id.tv_today);
		Calendar calendar = Calendar.getInstance();
		// The int sum is evaluated before the string is joined, and Calendar.MONTH is zero-based.
		// So in March, 2 + 1 gives "3月", and the 5th shows "3月5日".
		todayTextView.setText(calendar.get(Calendar.MONTH) + 1 + "月"
				+ calendar.get(Calendar.DATE) + "日");
	}

	@Override
	protected String getRefreshType() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View signTodayView = LayoutInflater.from(getContext()).inflate(
				R.layout.fragment_sign_today, null);
		mContext = getContext();
		initView(signTodayView);
		return signTodayView;
	}

}
