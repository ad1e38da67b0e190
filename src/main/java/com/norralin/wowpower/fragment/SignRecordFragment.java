/*
 * Shows one month's sign-in record: the year in large type with a font from assets, and a
 * MonthDateView marked with the signed days. The two-argument constructor packs month, year and
 * days into a Serializable array, and onCreateView unpacks that array. The view is therefore
 * always built from those stored values rather than from the fields set in the constructor.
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
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.datepicker.MonthDateView;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class SignRecordFragment extends BaseFragment {
	private MonthDateView monthDateView;
	private String monthString;
	private String yearString;
	// The signed days the page has just loaded when it creates this record.
	private List<Integer> signedDays = CalendarFragment.signDayBean.getData();
	private Context mContext;
	private TextView tv_year;
	private SpannableString msp = null;

	public SignRecordFragment() {
	}

	public SignRecordFragment(String monthString, String yearString) {
		this.monthString = monthString;
		this.yearString = yearString;
		// Field initializers run before this body, so signedDays already holds
		// CalendarFragment.signDayBean's data here. The cast fails unless getData() returns a
		// Serializable list.
		setSerializable(new Serializable[] {monthString, yearString, (Serializable) signedDays});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void initView(View view) {
		tv_year = (TextView) view.findViewById(R.id.tv_year);
		Calendar calendar = Calendar.getInstance();
		msp = new SpannableString(yearString);
		// Doubles the text size across the whole year string.
		msp.setSpan(new RelativeSizeSpan(2f), 0, msp.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_year.setText(msp);

		// createFromAsset throws if the font file is missing from assets.
		Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/DFPZongYiW7-GB5.TTF");
		tv_year.setTypeface(typeFace);

		monthDateView = (MonthDateView) view.findViewById(R.id.monthDateView);
		// Both strings must parse as integers; month "5" is passed as 3.
		monthDateView.onRightClick(Integer.parseInt(yearString),
				Integer.parseInt(monthString) - 2,
				signedDays);

	}

	@Override
	protected String getRefreshType() {
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A record the system restores comes through the no-argument constructor, with its month,
		// year and days in its arguments.
		Serializable[] saved = (Serializable[]) getSerializable();
		// The order must match the array built in the constructor: month, then year, then days.
		monthString = (String) saved[0];
		yearString = (String) saved[1];
		signedDays = (List<Integer>) saved[2];
		mContext = getContext();
		View signRecordView = LayoutInflater.from(mContext).inflate(
				R.layout.fragment_sign_record, null);
		initView(signRecordView);
		return signRecordView;
	}
}
