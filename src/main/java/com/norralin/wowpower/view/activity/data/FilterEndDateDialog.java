/*
 * Lets the user pick an end date for a search after a start date given through setStart, using
 * year, month and day WheelViews backed by one Calendar field. Only the one-argument constructor
 * builds the view; the other two do not call initView. Changing the month or year first sets the
 * day to 1, so the Calendar cannot roll over. updateDayView then rebuilds the day list for that
 * month's length and clamps the chosen day. OK accepts the date only if it is later than start,
 * then passes both values to the listener and closes.
 */
package com.norralin.wowpower.view.activity.data;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.util.FormatUtils;
import com.norralin.wowpower.view.customview.WheelView;
import com.wowpower.tools.view.customview.ToastManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 搜索结束日期
 */
public class FilterEndDateDialog extends Dialog {
	
	private WheelView yearView;
	
	private WheelView monthView;
	
	private WheelView dayView;
	
	private int year;
	
	private int month;
	
	private int day;
	
	/**
	 * Labels for month indices 0 to 11, which match Calendar's zero-based MONTH.
	 */
	private final String[] MONTHS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
	
	private final List<String> YEARS = new ArrayList<String>();
	
	/**
	 * Holds the picked date; it starts at the current moment, and only date fields change, so it
	 * keeps that time of day.
	 */
	private Calendar calendar = Calendar.getInstance();
	
	private Button okBtn;
	
	private TextView startTV;
	
	/**
	 * Start time in milliseconds; it stays 0 until setStart is called.
	 */
	private long start;
	
	private OnDateSelectListener dateSelectListener;

	public FilterEndDateDialog(Context context, int theme) {
		super(context, theme);
	}

	public FilterEndDateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	public void setStart(long start) {
		this.start = start;
	}

	public FilterEndDateDialog(Context context) {
		this(context, R.style.Transparent);
		initView();
	}
	
	public long getDate() {
		return calendar.getTimeInMillis();
	}

	private void initView() {
		super.setContentView(R.layout.da_filter_end_time_dialog);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		okBtn = (Button) findViewById(R.id.ok_btn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// End must be strictly later than start; an equal value is rejected with a toast
				// and the dialog stays open.
				if (calendar.getTimeInMillis() <= start) {
					ToastManager.showShort(getContext(), "结束日期应大于开始日期");
				} else {
					if (dateSelectListener != null) {
						dateSelectListener.onDateSelectListener(start, calendar.getTimeInMillis());
					}
					dismiss();
				}
			}
		});
		
		startTV = (TextView) findViewById(R.id.start_date_tv);
		// This runs inside the constructor, before setStart can be called, so show rewrites this
		// text.
		startTV.setText(FormatUtils.formatDate(start));
		
		int currentYear = calendar.get(Calendar.YEAR);
		// Adds the 61 years from 30 before to 30 after the current year, so index 30 is the
		// current year, which setSeletion(30) picks.
		for (int i = currentYear - 30; i <= currentYear + 30; i++) {
			YEARS.add(String.valueOf(i));
		}
		
		monthView = (WheelView) findViewById(R.id.month);
		yearView = (WheelView) findViewById(R.id.year);
		dayView = (WheelView) findViewById(R.id.day);

		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		yearView.setOffset(1);
		yearView.setItems(YEARS);
		yearView.setSeletion(30);

		monthView.setOffset(1);
		monthView.setItems(Arrays.asList(MONTHS));
		// month is zero-based, so it is also the index of its label in MONTHS.
		monthView.setSeletion(month);

		dayView.setOffset(1);
		updateDayView();
		// Day labels start at "1", so day d sits at index d - 1.
		dayView.setSeletion(day - 1);

		monthView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				if (!TextUtils.isEmpty(item)) {
					// Labels "1" to "12" become Calendar's zero-based months 0 to 11.
					month = Integer.valueOf(item) - 1;
					// avoid rolling into the next month when the current day does not exist there
					calendar.set(Calendar.DAY_OF_MONTH, 1);
					calendar.set(Calendar.MONTH, month);
					updateDayView();
				}
			}
		});

		yearView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				if (!TextUtils.isEmpty(item)) {
					year = Integer.valueOf(item);
					// For the same reason as the month wheel, day 29 of February would otherwise
					// roll into March in a non-leap year.
					calendar.set(Calendar.DAY_OF_MONTH, 1);
					calendar.set(Calendar.YEAR, year);
					updateDayView();
				}
			}
		});
		
		dayView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				if (!TextUtils.isEmpty(item)) {
					day = Integer.valueOf(item);
					calendar.set(Calendar.DAY_OF_MONTH, day);
				}
			}
		});
	}
	
	@Override
	public void show() {
		super.show();
		// A start of 0 or below shows an empty label instead of a date.
		if (start > 0) {
			startTV.setText(FormatUtils.formatDate(start));
		} else {
			startTV.setText(null);
		}
	}

	private void updateDayView() {
		// Length of the month now in calendar. For example, with day 31 picked and April chosen,
		// maxDay is 30, day is clamped to 30, and the wheel moves to index 29.
		int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		List<String> days = new ArrayList<String>();
		for (int i = 1; i <= maxDay; i++) {
			days.add(String.valueOf(i));
		}
		dayView.setItems(days);
		if (day > maxDay) {
			day = maxDay;
		}
		calendar.set(Calendar.DAY_OF_MONTH, day);
		dayView.setSeletion(day - 1);
		// Calls refreshItemView 50 ms later with the wheel's scroll offset at that time.
		dayView.postDelayed(new Runnable() {
			@Override
			public void run() {
				dayView.refreshItemView(dayView.getScrollY());
			}
		}, 50);
	}
	
	public void setOnDateSelectListener(OnDateSelectListener dateSelectListener) {
		this.dateSelectListener = dateSelectListener;
	}
	
	/**
	 * Called only from the OK button, and only when end is later than start.
	 */
	public interface OnDateSelectListener {
		/**
		 * @param start 开始日期
		 * @param end	结束日期
		 */
		void onDateSelectListener(long start, long end);
	}

}
