/*
 * Builds a start-date picker dialog whose three wheels (year, month, day) all write into one
 * shared Calendar, which getDate and the OK button read back. The month and year listeners first
 * reset the calendar to the 1st and then call updateDayView, which rebuilds the day wheel for the
 * new month length and clamps the day into it. The caller sets the end bound with setEnd before
 * show. OK then either rejects a start later than that end or passes (start, end) to the listener
 * and dismisses. Tapping the end-date text hands off to a FilterEndDateDialog seeded with the
 * current start.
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

public class FilterStartDateDialog extends Dialog {

	/**
	 * The same listener instance is passed on to the end dialog in showEndDialog, so a selection
	 * in either dialog reaches one callback.
	 */
	private FilterEndDateDialog.OnDateSelectListener dateSelectListener;

	private final String MONTHS[] = { "1", "2", "3", "4", "5", "6", "7", "8",
			"9", "10", "11", "12" };
	private final List<String> YEARS = new ArrayList<String>();

	private Button okBtn;
	private WheelView monthView, yearView, dayView;

	private int month, day, year;
	/**
	 * End bound in milliseconds; 0 or less means no end date, which shows an empty end text and
	 * skips the OK check.
	 */
	private long end;

	private TextView endTV;

	private Calendar calendar = Calendar.getInstance();

	private FilterEndDateDialog endDialog;

	public void setEnd(long end) {
		this.end = end;
	}

	public FilterStartDateDialog(Context context) {
		this(context, R.style.Transparent);
		// Only this constructor builds the layout and wheels; initView runs after the themed super
		// call.
		initView();

	}

	public FilterStartDateDialog(Context context, int theme) {
		super(context, theme);
	}

	public FilterStartDateDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Only year, month and day are ever set, so the result keeps the time of day from when the
	 * dialog was created.
	 */
	public long getDate() {
		return calendar.getTimeInMillis();
	}

	@Override
	public void show() {
		super.show();
		// The end text is refreshed on every show because setEnd may have changed the bound since
		// construction.
		if (end > 0) {
			endTV.setText(FormatUtils.formatDate(end));
		} else {
			endTV.setText(null);
		}
	}

	private void initView() {
		super.setContentView(R.layout.da_filter_start_time_dialog);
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
				// With end at 0 or less the check is skipped and any start is accepted.
				if (calendar.getTimeInMillis() > end && end > 0) {// 开始日期不能大于结束日期
					ToastManager.showShort(getContext(), "开始日期应小于结束日期");
				} else {
					if (dateSelectListener != null) {
						dateSelectListener.onDateSelectListener(
								calendar.getTimeInMillis(), end);
					}
					dismiss();
				}
			}
		});
		endTV = (TextView) findViewById(R.id.end_date_tv);
		endTV.setText(FormatUtils.formatDate(end));
		if (end > 0) {
			endTV.setText(FormatUtils.formatDate(end));
		} else {
			endTV.setText(null);
		}
		endTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showEndDialog();
				// The end dialog is seeded with this calendar's time before this dialog closes.
				dismiss();
			}
		});

		// The loop adds 61 years, Y-30 through Y+30, so index 30 is the current year Y, the
		// default selection below.
		int y = calendar.get(Calendar.YEAR);
		for (int i = y - 30; i <= y + 30; i++) {
			// 保存前后30年内的年份
			YEARS.add(String.valueOf(i));
		}

		monthView = (WheelView) findViewById(R.id.month);
		yearView = (WheelView) findViewById(R.id.year);
		dayView = (WheelView) findViewById(R.id.day);

		this.year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so it doubles as the index into MONTHS, where index 0 is
		// label "1".
		this.month = calendar.get(Calendar.MONTH);
		this.day = calendar.get(Calendar.DATE);

		this.yearView.setOffset(1);
		this.yearView.setItems(YEARS);
		this.yearView.setSeletion(30);// 设置默认选中当前年

		this.monthView.setOffset(1);
		this.monthView.setItems(Arrays.asList(MONTHS));
		this.monthView.setSeletion(month);// 默认选中当前月

		this.dayView.setOffset(1);

		// updateDayView fills the day items, so it must run before the day is selected; DATE is
		// one-based, hence day - 1.
		updateDayView(); // 更新日期，主要是与当前月份有关
		this.dayView.setSeletion(day - 1);// 默认选中当前日期

		monthView
				.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
					public void onSelected(int selectedIndex, String item) {
						if (!TextUtils.isEmpty(item)) {
							// A label of "3" gives month 2, the zero-based Calendar value.
							month = Integer.valueOf(item) - 1;
							// 先置为1日，避免日期溢出到下个月
							calendar.set(Calendar.DATE, 1);
							calendar.set(Calendar.MONTH, month);
							updateDayView();
						}
					}
				});

		yearView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			public void onSelected(int selectedIndex, String item) {
				if (!TextUtils.isEmpty(item)) {
					year = Integer.valueOf(item);
					// 先置为1日，避免闰年2月29日溢出到下个月
					calendar.set(Calendar.DATE, 1);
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
					// The day wheel only offers days that exist in the current month, so this set
					// stays in range.
					calendar.set(Calendar.DATE, day);
				}
			}
		});
	}

	private void showEndDialog() {
		// The end dialog is created once and reused on later taps.
		if (endDialog == null) {
			endDialog = new FilterEndDateDialog(getContext());
		}
		endDialog.setStart(calendar.getTimeInMillis());
		endDialog.setOnDateSelectListener(dateSelectListener);
		endDialog.show();

	}

	private void updateDayView() {
		// The maximum comes from the calendar's current year and month, e.g. 28 for February in a
		// non-leap year and 29 in a leap year.
		int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		List<String> days = new ArrayList<String>();
		for (int i = 1; i <= maxDay; i++) {
			days.add(String.valueOf(i));
		}

		dayView.setItems(days);
		// Clamp example: day 31 is chosen, then April is picked; maxDay is 30, so day becomes 30,
		// DATE is set to 30 (undoing the listener's reset to 1) and wheel index 29 is selected.
		if (day > maxDay) {
			day = maxDay;
		}
		calendar.set(Calendar.DATE, day);
		dayView.setSeletion(day - 1);

		dayView.postDelayed(new Runnable() {
			@Override
			public void run() {
				dayView.refreshItemView(dayView.getScrollY()); // 刷新日，防止在月份变化时，对应的日期不变，而影响用户体验
			}
		}, 50);
	}

	public void setOnDateSelectListener(
			FilterEndDateDialog.OnDateSelectListener dateSelectListener) {
		this.dateSelectListener = dateSelectListener;
	}
}
