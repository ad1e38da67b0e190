/*
 * Vertical picker on a ScrollView whose content is one TextView per entry, padded with offset
 * blank rows at each end. Its height is forced to displayItemCount rows, so at scroll position y
 * the middle row is row y / itemHeight + offset. refreshItemView recolours the rows on every
 * scroll change, and onTouchEvent starts settleTask when the finger lifts. settleTask waits for
 * scrolling to stop, snaps to a whole row and then reports the selection. setSeletion moves the
 * wheel without a report, deferring the scroll through pendingScrollY until a layout has happened.
 */
package com.norralin.wowpower.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norralin.wowpower.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器。显示 offset * 2 + 1 行，中间一行为选中项，上下各有 offset 行空白，
 * 所以第一项和最后一项也能滚到中间。松手后滚动停稳时对齐到整行，并回调 OnWheelViewListener。
 * 使用顺序：setOffset、setItems、setSeletion。
 */
@SuppressWarnings("deprecation")
public class WheelView extends ScrollView {
	/** How often the settle check looks at the scroll position, in ms. */
	private static final int SETTLE_CHECK_DELAY = 50;

	private LinearLayout views;
	/** The items with offset blank rows before and after them. */
	private List<String> items = new ArrayList<String>();
	private int offset = 1;
	/**
	 * Rows shown: offset above, the selected row, offset below; 0 until setItems runs.
	 */
	private int displayItemCount;
	/** Index into items, blank rows included. */
	private int selectedIndex = 1;
	/**
	 * Pixel height of one row, measured once from the first TextView created and kept for later
	 * setItems calls; 0 until then.
	 */
	private int itemHeight = 0;
	/** Scroll position to apply after the next layout, or -1. */
	private int pendingScrollY = -1;
	/**
	 * Last scroll position seen by settleTask; -1 forces at least one more check after a snap.
	 */
	private int lastScrollY;

	private int selectedColor;
	private int unselectedColor;
	private Paint linePaint;

	private OnWheelViewListener onWheelViewListener;

	/**
	 * Runs until the scroll position stops changing, then snaps to the nearest row and reports
	 * the selection once the snap is done.
	 */
	private final Runnable settleTask = new Runnable() {
		@Override
		public void run() {
			int y = getScrollY();
			// Still moving (a fling or a snap animation), so check again later.
			if (y != lastScrollY) {
				lastScrollY = y;
				postDelayed(this, SETTLE_CHECK_DELAY);
				return;
			}
			if (itemHeight == 0) {
				return;
			}
			// E.g. itemHeight 100 and y 230 give remainder 30, so the wheel snaps down to 200; y
			// 260 snaps up to 300.
			int remainder = y % itemHeight;
			int divided = y / itemHeight;
			if (remainder == 0) {
				// Once y is a whole row, divided + offset indexes the middle row in items; e.g. y
				// 200 with offset 1 gives row 3, which is entry 2 of the caller's list.
				selectedIndex = divided + offset;
				onSelectedCallBack();
			} else {
				if (remainder > itemHeight / 2) {
					smoothScrollTo(0, y - remainder + itemHeight);
				} else {
					smoothScrollTo(0, y - remainder);
				}
				// -1 never equals a scroll position, so the next run waits one more round before
				// deciding the snap has stopped.
				lastScrollY = -1;
				postDelayed(this, SETTLE_CHECK_DELAY);
			}
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setVerticalScrollBarEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
		views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		addView(views);
		selectedColor = getResources().getColor(R.color.task_tab_blue);
		unselectedColor = getResources().getColor(R.color.gray);
		linePaint = new Paint();
		linePaint.setColor(selectedColor);
		linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				getResources().getDisplayMetrics()));
	}

	/**
	 * 选中项上下各留的空白行数，需在 setItems 之前调用。
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * 设置（或替换）全部选项。
	 */
	public void setItems(List<String> list) {
		items = new ArrayList<String>();
		// offset blanks on each side let the first and last entries reach the middle row.
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		items.addAll(list);
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		// Offset 0 still yields one visible row.
		displayItemCount = offset * 2 + 1;

		views.removeAllViews();
		for (String item : items) {
			views.addView(createView(item));
		}
		// Keeps an earlier selection inside the new list; e.g. offset 1 with a 3-entry list (5
		// rows) clamps an index of 4 or more to 3, the last real entry.
		if (selectedIndex >= items.size() - offset) {
			selectedIndex = Math.max(offset, items.size() - offset - 1);
		}
		// A new measure lets onMeasure apply the row count.
		requestLayout();
		refreshItemView(getScrollY());
	}

	private TextView createView(String item) {
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tv.setSingleLine(true);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		tv.setText(item);
		tv.setGravity(Gravity.CENTER);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				getResources().getDisplayMetrics());
		tv.setPadding(padding, padding, padding, padding);
		// Only the first row is measured; all rows use the same text size and padding, so one
		// height serves for all.
		if (itemHeight == 0) {
			tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = tv.getMeasuredHeight();
		}
		return tv;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (itemHeight > 0 && displayItemCount > 0) {
			// Height becomes exactly displayItemCount rows; before setItems the normal spec is
			// used.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * displayItemCount, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Applies a scroll that setSeletion could not perform because the content was not laid out
		// yet.
		if (pendingScrollY >= 0) {
			scrollTo(0, pendingScrollY);
			pendingScrollY = -1;
		}
	}

	/**
	 * 选中第 position 项（从 0 起，不含空白行），不回调监听器。
	 */
	public void setSeletion(int position) {
		// Only blank rows exist, so there is nothing to select.
		if (items.size() <= offset * 2) {
			return;
		}
		// Clamped to 0..entries-1; e.g. with 10 entries, position 15 becomes 9.
		int p = Math.max(0, Math.min(position, items.size() - offset * 2 - 1));
		selectedIndex = p + offset;
		// Scroll offset that brings entry p to the middle row, since the offset blank rows fill
		// exactly the rows above the middle.
		int y = p * itemHeight;
		// Scrolls smoothly only when the content is laid out and tall enough for y plus the
		// visible height.
		if (!isLayoutRequested() && views.getHeight() >= y + getHeight()) {
			smoothScrollTo(0, y);
		} else {
			// Before layout the content has no height yet and scrollTo would be clamped to 0.
			pendingScrollY = y;
		}
		// Colours for the target y at once instead of waiting for the scroll.
		refreshItemView(y);
	}

	/**
	 * 按滚动位置 y 重新着色：位于中间的一行用选中色，其余用普通色。
	 */
	public void refreshItemView(int y) {
		if (itemHeight == 0) {
			return;
		}
		// Rounds to the nearest row as settleTask does; e.g. itemHeight 100, offset 1 and y 160
		// give 1 + 1, then 60 > 50 raises it to 3.
		int position = y / itemHeight + offset;
		if (y % itemHeight > itemHeight / 2) {
			position++;
		}
		int childSize = views.getChildCount();
		for (int i = 0; i < childSize; i++) {
			TextView itemView = (TextView) views.getChildAt(i);
			// Blank rows are coloured too; their empty text shows nothing.
			itemView.setTextColor(i == position ? selectedColor : unselectedColor);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Keeps the highlight on the middle row during drags, flings and smooth scrolls.
		refreshItemView(t);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = super.onTouchEvent(ev);
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Restarting keeps a single settle loop running, even after repeated taps.
			removeCallbacks(settleTask);
			// Seeded with the current position, so a lift with no fling settles on the first
			// check.
			lastScrollY = getScrollY();
			postDelayed(settleTask, SETTLE_CHECK_DELAY);
		}
		return result;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (itemHeight == 0) {
			return;
		}
		// Two lines around the middle row. The canvas is scrolled, so the scroll offset is added
		// to keep them in place.
		int width = getWidth();
		// Lines at the top and bottom of the middle row; e.g. itemHeight 100 and offset 2 put them
		// 200 and 300 below the visible top, inset by a sixth of the width on each side.
		float top = getScrollY() + itemHeight * offset;
		float bottom = top + itemHeight;
		canvas.drawLine(width / 6f, top, width * 5 / 6f, top, linePaint);
		canvas.drawLine(width / 6f, bottom, width * 5 / 6f, bottom, linePaint);
	}

	private void onSelectedCallBack() {
		// Blank rows are never reported, and the index passed out drops the leading blanks.
		if (onWheelViewListener != null && selectedIndex >= offset && selectedIndex < items.size() - offset) {
			onWheelViewListener.onSelected(selectedIndex - offset, items.get(selectedIndex));
		}
	}

	public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
		this.onWheelViewListener = onWheelViewListener;
	}

	/**
	 * 滚动停稳后回调；selectedIndex 为选中项在 setItems 列表中的位置（与 setSeletion 的参数相同），
	 * item 为它的文字。
	 */
	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}
}
