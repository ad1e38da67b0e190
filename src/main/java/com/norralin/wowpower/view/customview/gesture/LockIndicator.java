/*
 * Draws a 3 by 3 grid of dots inside the padding. Each dot whose digit appears in the path string
 * is filled in the selected color, with '1' for the top-left through '9' for the bottom-right in
 * row order, and the other dots are outlined in grey. setPath stores the string and redraws.
 * onMeasure asks for a square of the default dp size, which the parent's measure spec may
 * override.
 */
package com.norralin.wowpower.view.customview.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.norralin.wowpower.R;

/**
 * 手势密码的缩略图：3×3 的小圆点，已设置的手势经过的点被填充。
 */
public class LockIndicator extends View {

	private static final int DEFAULT_SIZE_DP = 36;

	private String path = "";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int colorNormal, colorSelected;

	public LockIndicator(Context context) {
		this(context, null);
	}

	public LockIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		colorNormal = 0xff9e9e9e;
		colorSelected = context.getResources().getColor(R.color.gesture_blue);
	}

	/**
	 * 设置要显示的手势，如 "14789"；空串或 null 时全部显示为未选中
	 */
	public void setPath(String path) {
		this.path = path == null ? "" : path;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Converts dp to pixels, rounding to the nearest pixel: at density 2.0, 36 * 2 + 0.5
		// truncates to 72.
		int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The grid is a square on the smaller padded side, and left and top centre it along the
		// longer side.
		float side = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		if (side <= 0) {
			return;
		}
		float cell = side / 3;
		float radius = cell * 0.3f;
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - side) / 2;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - side) / 2;
		paint.setStrokeWidth(Math.max(1f, radius / 4));
		for (int i = 0; i < 9; i++) {
			// Dot i sits in column i % 3 and row i / 3: i = 5 ('6') is centred at left + 2.5 cells
			// and top + 1.5 cells.
			float x = left + cell * (i % 3 + 0.5f);
			float y = top + cell * (i / 3 + 0.5f);
			// Only membership counts, so digit order and repeats change nothing, and characters
			// outside '1'–'9' select no dot.
			if (path.indexOf((char) ('1' + i)) >= 0) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(colorSelected);
			} else {
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(colorNormal);
			}
			canvas.drawCircle(x, y, radius, paint);
		}
	}
}
