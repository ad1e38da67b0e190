/*
 * Draws one month as a grid: the view keeps a year, a 0-based month and a list of signed day
 * numbers, and onDraw rebuilds the whole layout from them on every pass. onRightClick is the only
 * way to change that state; it moves to the month after the one passed in and calls invalidate so
 * the new month is drawn. onMeasure sizes the view for a header row plus six square week rows, and
 * drawCentredText centres each label on a point.
 */
package com.norralin.wowpower.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.norralin.wowpower.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月历：上方一行星期（周日起），下面是当月的日期，已签到的日期画成实心圆点。
 */
@SuppressWarnings("deprecation")
public class MonthDateView extends View {
	/**
	 * Sunday comes first so that column i matches DAY_OF_WEEK minus Calendar.SUNDAY as worked out
	 * in onDraw.
	 */
	private static final String[] WEEK_TITLES = { "日", "一", "二", "三", "四", "五", "六" };
	/**
	 * Six rows always suffice: a 31-day month starting on Saturday puts day 31 at index 6 + 30 =
	 * 36, which is row 36 / 7 = 5, the sixth row.
	 */
	private static final int MAX_WEEKS = 6;

	private int selYear;
	/** 0-based, as in Calendar.MONTH. */
	private int selMonth;
	/**
	 * Starts empty and is only replaced by onRightClick, never with null; getSignedDays hands out
	 * this same list.
	 */
	private List<Integer> signedDays = new ArrayList<Integer>();

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int dayColor;
	private final int weekColor;
	private final int signedColor;
	private final int signedTextColor;
	private final float dayTextSize;
	private final float weekTextSize;

	public MonthDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Until onRightClick is called, the view shows the month current when it was built.
		Calendar calendar = Calendar.getInstance();
		selYear = calendar.get(Calendar.YEAR);
		selMonth = calendar.get(Calendar.MONTH);
		dayColor = getResources().getColor(R.color.font_black);
		weekColor = getResources().getColor(R.color.gray);
		signedColor = getResources().getColor(R.color.task_tab_blue);
		signedTextColor = getResources().getColor(R.color.white);
		dayTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
		weekTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
	}

	/**
	 * 右移一个月：显示 (year, month) 的下一个月，并标出该月已签到的日期。
	 * @param year 年
	 * @param month 从 0 起的月份，可为 -1（此时显示 year 年 1 月）
	 * @param signedDays 已签到的日（1-31），为 null 时不标记
	 */
	public void onRightClick(int year, int month, List<Integer> signedDays) {
		// clear() drops the time fields so set(year, month, 1) is exact; the lenient Calendar
		// rolls an out-of-range month, so month -1 becomes December of year - 1 and adding one
		// gives January of year, while month 11 gives January of year + 1.
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month, 1);
		calendar.add(Calendar.MONTH, 1);
		selYear = calendar.get(Calendar.YEAR);
		selMonth = calendar.get(Calendar.MONTH);
		// A copy is kept, so later changes to the caller's list do not reach the drawing.
		this.signedDays = signedDays == null ? new ArrayList<Integer>() : new ArrayList<Integer>(signedDays);
		invalidate();
	}

	public int getSelYear() {
		return selYear;
	}

	/**
	 * @return 从 0 起的月份
	 */
	public int getSelMonth() {
		return selMonth;
	}

	public List<Integer> getSignedDays() {
		return signedDays;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// A header row plus six weeks of square cells.
		int cell = (width - getPaddingLeft() - getPaddingRight()) / 7;
		int desired = cell * (MAX_WEEKS + 1) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(desired, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (width <= 0 || height <= 0) {
			return;
		}
		float columnWidth = width / 7f;
		// Rows stay square unless the height is too short for seven of them, in which case they
		// shrink; width 700 and height 490 give columns of 100 and rows of 70.
		float rowHeight = Math.min(columnWidth, height / (float) (MAX_WEEKS + 1));
		float left = getPaddingLeft();
		float top = getPaddingTop();

		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(weekTextSize);
		paint.setColor(weekColor);
		for (int i = 0; i < 7; i++) {
			drawCentredText(canvas, WEEK_TITLES[i], left + columnWidth * (i + 0.5f), top + rowHeight / 2);
		}

		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(selYear, selMonth, 1);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so this is the number of empty cells before day
		// 1; a month starting on Wednesday gives 3.
		int firstColumn = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		float radius = Math.min(columnWidth, rowHeight) * 0.4f;

		paint.setTextSize(dayTextSize);
		for (int day = 1; day <= daysInMonth; day++) {
			// Cells count left to right, then down; with firstColumn 3, day 5 is index 7, column
			// 0, week row 1, and the + 1.5 in cy skips the header row and lands in the middle of
			// the cell.
			int index = firstColumn + day - 1;
			float cx = left + columnWidth * (index % 7 + 0.5f);
			float cy = top + rowHeight * (index / 7 + 1.5f);
			if (signedDays.contains(day)) {
				paint.setColor(signedColor);
				canvas.drawCircle(cx, cy, radius, paint);
				paint.setColor(signedTextColor);
			} else {
				paint.setColor(dayColor);
			}
			drawCentredText(canvas, String.valueOf(day), cx, cy);
		}
	}

	private void drawCentredText(Canvas canvas, String text, float cx, float cy) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Ascent is negative and descent positive, so moving the baseline down by minus half their
		// sum puts the middle of the glyphs on cy; ascent -28 and descent 8 move it down by 10.
		canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, paint);
	}
}
