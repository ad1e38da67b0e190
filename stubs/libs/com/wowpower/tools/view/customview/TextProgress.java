// Stand-in written for this project for the unavailable library class com.wowpower.tools.view.customview.TextProgress.
package com.wowpower.tools.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar (0 to 100) with a text drawn in its middle.
 */
public class TextProgress extends ProgressBar {
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private CharSequence mText = "";

	public TextProgress(Context context) {
		this(context, null);
	}

	public TextProgress(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setIndeterminate(false);
		setMax(100);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		setTextSize(14);
	}

	public void setText(CharSequence text) {
		mText = text == null ? "" : text;
		invalidate();
	}

	/** The text size in scaled pixels. */
	public void setTextSize(float size) {
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
				getResources().getDisplayMetrics()));
		invalidate();
	}

	/** At least as tall as the text. */
	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int textHeight = (int) Math.ceil(mTextPaint.descent() - mTextPaint.ascent()) + getPaddingTop()
				+ getPaddingBottom();
		if (getMeasuredHeight() < textHeight) {
			setMeasuredDimension(getMeasuredWidth(), resolveSize(textHeight, heightMeasureSpec));
		}
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
		canvas.drawText(mText, 0, mText.length(), getWidth() / 2f, y, mTextPaint);
	}
}
