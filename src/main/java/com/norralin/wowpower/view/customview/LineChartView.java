/*
 * Draws a line chart of labelled values on an Android view, and a tap can select a point. Each
 * frame is rendered into an offscreen bitmap in a fixed order. layoutY picks a rounded tick step,
 * the value range, the pixel spacing and the zero baseline yZero. layoutX picks the horizontal
 * spacing barWidth. drawY then paints the horizontal grid and its labels, and drawX paints the
 * vertical axis, the x labels, the optional gradient fill, the polyline and the dots. valueToY,
 * yToValue and xToIndex read fields that those layout steps set, and an animated manual Y value
 * can raise the top of the scale.
 */
package com.norralin.wowpower.view.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v4.view.ViewConfigurationCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.util.FloatProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is suppressed because every onDraw allocates a fresh bitmap, Canvas, points and
 * shader.
 */
@SuppressLint("DrawAllocation")
public class LineChartView extends View implements Animator.AnimatorListener {
	/************************************* 属性 ***********************************/
	private int yLineColor; // 基准线颜色
	private int yLineThickness; // 基准线粗细
	private int dotColor;
	private int dotRadius;

	private boolean showXAxis = true; // 是否显示X轴，不包含箭头
	private boolean showYLines = true; // 是否显示每个分割点的Y轴平行线
	private int axisColor;
	private int xArrowLength; // X轴箭头长度
	private int yArrowLength; // Y轴箭头长度

	/**
	 * Target number of grid intervals; layoutY divides the padded value range by it and does
	 * nothing when it is zero or negative.
	 */
	private int yLineCount = 8; // Y轴格线个数
	/**
	 * Lower bound for the point spacing in layoutX, and the spacing getDesiredWidth assumes when
	 * measuring.
	 */
	private int minBarWidth = 18;
	/**
	 * Despite the bar wording, this is the horizontal distance between neighbouring points,
	 * recomputed by layoutX on every draw.
	 */
	private int barWidth; // 两条bar之间的X轴间隔，即每个bar占的宽度
	private int barPaddingLeft; // 柱子左侧空余的距离
	private int barPaddingRight; // 最后一个柱子后面空余的距离

	/**
	 * Set by layoutY to 1, 2, 4, 5, 8 or 10 times a power of ten, so it is at least 1 once a
	 * layout has run.
	 */
	private long yUnitValue; // Y轴间隔真实的值
	private float yLineInterval; // Y轴两个间隔对应的UI距离
	private long maxYValue; // Y轴真实的最大值
	private long minYValue; // Y轴真实的最小值
	private float startX;
	private float startY;
	private boolean isOnClick;
	/**
	 * Pixel row of value 0; valueToY measures every point from here, and the fill polygons close
	 * on it.
	 */
	private float yZero; // Y轴真实值为0时UI的纵坐标
	private int labelFontColor;
	private float labelFontSize;

	private int xLabelPosGap; // X标签文字与坐标轴的距离，正值时
	private int xLabelNegGap; // X标签文字与坐标轴的距离，负值时
	private int ylabelGap; // Y轴文字相对轴的偏移量

	private OnBarSelectedListener onBarSelectedListener;
	private ValueDescriptor yValueDescriptor;
	private BarSet barSet;
	private Bar selectedBar;
	private boolean barSelected;

	/**
	 * Pixels of finger travel after which a press no longer counts as a tap.
	 */
	private int touchSlop;
	private ObjectAnimator animator;
	private ManualAnimateListener manualAnimateListener; // 动画运行监听器
	private boolean isManualAniming = false; // 是否在播放动画
	/**
	 * Animated floor for the top of the scale; layoutY takes the larger of this and the largest
	 * data value.
	 */
	private double manualYValue; // 开辟画布时使用的Y最大值
	
	private int gradientStartColor;
	private int gradientEndColor;

	/**
	 * 是否填充柱状图周围坐标，默认为false
	 */
	private boolean isDrawPath = false;

	// 绘制文本范围
	private Rect labelRect = new Rect();
	// 绘制路径
	private Path path = new Path();

	/**
	 * Rebuilt in each drawX: a baseline point at each end with one point per drawn bar between
	 * them, so the list doubles as the outline of the fill.
	 */
	private List<PointF> points = new ArrayList<PointF>();

	private int polylineThickness;
	private int polylineColor;

	/**
	 * Dash pattern used only for the grid lines whose value is not zero.
	 */
	private PathEffect effects = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);

	/**
	 * Shared by every drawing step, so each step sets the stroke, colour, shader and path effect
	 * it needs before drawing.
	 */
	private Paint paint = new Paint();

	public LineChartView(Context context) {
		this(context, null);
	}

	public LineChartView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Reads no XML attributes, so colours and sizes stay at zero (transparent, zero width) until
	 * their setters are called.
	 */
	public LineChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		isOnClick = true;
		paint.setAntiAlias(true);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
	}

	public void setGradientStartColor(int gradientStartColor){
		this.gradientStartColor = gradientStartColor;
	}
	
	public void setGradientEndColor(int gradientEndColor){
		this.gradientEndColor = gradientEndColor;
	}
	
	/**
	 * 是否填充折线下方的渐变区域
	 */
	public void setDrawPath(boolean isDrawPath) {
		this.isDrawPath = isDrawPath;
	}

	public void setPolylineColor(int polylineColor) {
		this.polylineColor = polylineColor;
	}

	public void setPolylineThickness(int polylineThickness) {
		this.polylineThickness = polylineThickness;
	}

	public void setDotColor(int dotColor) {
		this.dotColor = dotColor;
	}

	public void setDotRadius(int dotRadius) {
		this.dotRadius = dotRadius;
	}

	public boolean isBarSelected() {
		return barSelected;
	}

	public void setBarSelected(boolean barSelected) {
		this.barSelected = barSelected;
	}

	/**
	 * Ignored while a previous animation is still running; the listener is kept and called from
	 * onAnimationEnd.
	 */
	public void animateManualYValue(double manualYValue, ManualAnimateListener listener) {
		if (!isManualAniming) {
			isManualAniming = true;
			this.manualAnimateListener = listener;
			animateSwipe(manualYValue);
		}
	}

	/**
	 * Animates manualYValue from its current value to endYValue over 500 ms. Each frame
	 * invalidates the view so layoutY rescales the axis. Unlike animateManualYValue, this method
	 * starts a new animator even if one is already running.
	 */
	public void animateSwipe(double endYValue) {
		float[] values = { (float) this.manualYValue, (float) endYValue };
		animator = ObjectAnimator.ofFloat(this, new FloatProperty<LineChartView>("delta") {
			@Override
			public void setValue(LineChartView object, float value) {
				manualYValue = value;
				invalidate();
			}

			@Override
			public Float get(LineChartView object) {
				return null;
			}
		}, values);
		animator.setDuration(500);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.addListener(this);
		animator.start();
	}

	@Override
	public void onAnimationCancel(Animator arg0) {
		isManualAniming = false;
	}

	/**
	 * Clears the busy flag before notifying the listener, so a call to animateManualYValue made
	 * from the listener is not ignored.
	 */
	@Override
	public void onAnimationEnd(Animator arg0) {
		isManualAniming = false;
		if (manualAnimateListener != null) {
			manualAnimateListener.onAnimationEnd();
		}
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {

	}

	@Override
	public void onAnimationStart(Animator arg0) {

	}

	/**
	 * Renders into a bitmap the size of the view, copies it onto the real canvas, then recycles
	 * it, so no bitmap outlives the frame.
	 */
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
		drawBitmap(new Canvas(bitmap));
		canvas.drawBitmap(bitmap, 0, 0, null);
		// 回收bitmap
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
			System.gc();
		}
	}

	/**
	 * The order matters: layoutY sets yZero, yUnitValue and yLineInterval for valueToY, layoutX
	 * sets barWidth, and drawY runs first so the grid lies under the line.
	 */
	private void drawBitmap(Canvas canvas) {
		if (barSet == null || barSet.isEmpty()) {
			return;
		}
		layoutY();
		layoutX();
		drawY(canvas);
		drawX(canvas);
	}

	private void drawX(Canvas canvas) {

		points.clear();

		// This local startX hides the touch-down field of the same name and walks across the
		// points.
		int startX = getPaddingLeft() + barPaddingLeft;
		int endX = getWidth() - getPaddingRight() - barPaddingRight;
		paint.setTextSize(labelFontSize);
		paint.setStyle(Paint.Style.FILL);
		int xLabelMaxHeight = getXLabelMaxHeight();
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();

		// The leading baseline point lets drawGradient start a closed polygon on the zero line.
		points.add(new PointF(startX, yZero));

		for (int i = 0; i < barSet.size(); i++) {
			Bar b = barSet.get(i);
			double y = valueToY(b.yValue);
			// Both edges are set to the point's x, so the centre handed to the selection listener
			// is exactly that point.
			b.startX = startX;
			b.endX = startX;

			paint.setStrokeWidth(yLineThickness);
			paint.setColor(yLineColor);
			// The vertical axis is drawn once, at the first point, from the lowest grid value up
			// to the top padding.
			if (i == 0) {
				paint.setStrokeWidth(yLineThickness);
				paint.setColor(axisColor);
				paint.setPathEffect(null);
				canvas.drawLine(startX, (float) valueToY(minYValue), startX, getPaddingTop(), paint);
				if (yArrowLength > 0) {
					// The arrow uses integer division, so yArrowLength 30 gives a head 10 px tall
					// and about 5.8 px wide on each side.
					canvas.drawLine(startX, getPaddingTop(), (float) (startX - yArrowLength / 3 / Math.sqrt(3)), getPaddingTop() + yArrowLength / 3, paint);
					canvas.drawLine(startX, getPaddingTop(), (float) (startX + yArrowLength / 3 / Math.sqrt(3)), getPaddingTop() + yArrowLength / 3, paint);
				}
			}

			// 将所有点保存在一个list中
			points.add(new PointF(startX, (float) y));

			paint.setStrokeWidth(0);
			paint.setColor(labelFontColor);

			// The label is centred in a window one barWidth either side of the point. With
			// barWidth 50, text width 30 and bounds left 2, offset is 33 and the text spans
			// startX-15 to startX+15.
			int labelRight = startX + barWidth;
			int labelLeft = startX - barWidth;
			paint.getTextBounds(b.label, 0, b.label.length(), labelRect);
			int offset = (labelRight - labelLeft - labelRect.width()) / 2 - labelRect.left;
			canvas.save();
			canvas.translate(labelLeft + offset, 0);
			// Labels for non-negative values sit below the baseline and labels for negative values
			// sit above it, so they stay clear of the line.
			if (b.yValue >= 0) {
				canvas.drawText(b.label, 0, yZero + xLabelMaxHeight + xLabelPosGap, paint);
			} else {
				canvas.drawText(b.label, 0, yZero - fontMetrics.descent - xLabelNegGap, paint);
			}
			canvas.restore();

			// Drawing stops once the next step would reach the right limit; startX stays on the
			// last drawn point, and later bars get no point, label or startX/endX update.
			if (barWidth + startX >= endX) {
				// 画满了
				break;
			}
			startX += barWidth;
		}

		// The trailing baseline point sits under the last drawn point and closes the fill.
		points.add(new PointF(startX, yZero));

		drawGradient(canvas);

		// 之后在绘制辅助
		paint.setShader(null);
		// Indices 1 to size-2 skip the two baseline points; each pass draws the segment to the
		// previous point and then that point's dot.
		PointF preP = null;
		for (int i = 1; i < points.size() - 1; i++) {
			PointF point = points.get(i);
			if (preP != null) {
				paint.setPathEffect(null);
				paint.setStrokeWidth(polylineThickness);
				paint.setColor(polylineColor);
				canvas.drawLine(point.x, point.y, preP.x, preP.y, paint);

				paint.setStrokeWidth(0);
				paint.setColor(dotColor);
				canvas.drawCircle(preP.x, preP.y, dotRadius, paint);
			}
			preP = point;
		}

		// The last data point gets its dot here because the loop only draws dots for points that
		// have a successor.
		if (preP != null) {
			paint.setStrokeWidth(0);
			paint.setColor(dotColor);
			canvas.drawCircle(preP.x, preP.y, dotRadius, paint);
		}
	}

	/**
	 * 绘制渐变色域
	 */
	private void drawGradient(Canvas canvas) {
		// Needs fill enabled and at least one data point between the two baseline points.
		if (!isDrawPath || points.size() < 3) {
			return;
		}

		// Works on a copy because vertices are consumed, while points is still needed for the
		// polyline.
		List<PointF> vertexs = new ArrayList<PointF>(points);

		// Each pass takes vertices from the front, from a baseline vertex through data points to
		// the next vertex on yZero, and fills that polygon. A data value of 0 lands exactly on
		// yZero, so it splits the fill into separate polygons, each with its own gradient.
		while (vertexs.size() >= 3) {
			PointF highest = null;
			path.reset();
			// 每次处理后都移除当前顶点，i始终为0
			for (int i = 0; i < vertexs.size(); i++) {
				PointF vertex = vertexs.get(i);

				// The closing baseline vertex is not removed before the break, so it starts the
				// next polygon.
				if (vertex.y == yZero && !path.isEmpty()) {
					path.lineTo(vertex.x, vertex.y);
					path.close();
					// The gradient runs from the baseline to the polygon's highest vertex
					// (smallest y), so each filled region spans the full colour range.
					LinearGradient shader = new LinearGradient(highest.x, yZero, highest.x, highest.y, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
					paint.setShader(shader);
					canvas.drawPath(path, paint);
					break;
				}

				// 找到y=yZero
				if (vertexs.size() > 1) {
					PointF nextP = vertexs.get(1);
					// Consecutive vertices on the baseline collapse to the last one, so a polygon
					// never starts with a flat zero-height edge.
					if (vertex.y == yZero && vertex.y == nextP.y) {
						vertexs.remove(i);
						i--;
						continue;
					}
				}

				if (path.isEmpty()) {
					path.moveTo(vertex.x, vertex.y);
				} else {
					path.lineTo(vertex.x, vertex.y);
				}

				if (highest == null || vertex.y < highest.y) {
					highest = vertex;
				}

				// 移除当前顶点
				vertexs.remove(i);
				i--;
			}
		}

	}

	/**
	 * Steps from minYValue to maxYValue by yUnitValue. Zero gets the solid x axis with its arrow,
	 * and every other value gets a dashed grid line. A line whose y is exactly 0 is skipped. The
	 * axis runs to the last point's x plus the arrow length.
	 */
	private void drawY(Canvas canvas) {
		int startx = this.getPaddingLeft();
		int stopx = this.getPaddingLeft() + (barSet.size() - 1) * barWidth + xArrowLength;
		long lineValue = minYValue;
		paint.setTextSize(labelFontSize);
		paint.setStyle(Paint.Style.FILL);
		while (lineValue <= maxYValue) {

			int y = (int) valueToY(lineValue);
			if (lineValue == 0) {
				if (showXAxis && y != 0) {
					paint.setStrokeWidth(yLineThickness);
					paint.setColor(axisColor);
					paint.setPathEffect(null);
					canvas.drawLine(startx, y, stopx, y, paint);
					if (xArrowLength > 0) {
						canvas.drawLine(stopx - xArrowLength / 3, (float) (y - xArrowLength / 3 / Math.sqrt(3)), stopx, y, paint);
						canvas.drawLine(stopx - xArrowLength / 3, (float) (y + xArrowLength / 3 / Math.sqrt(3)), stopx, y, paint);
					}
				}
			} else {
				if (showYLines && y != 0) {
					paint.setStrokeWidth(yLineThickness);
					paint.setColor(yLineColor);
					paint.setPathEffect(effects);
					canvas.drawLine(startx, y, stopx, y, paint);
				}
			}

			// describe is called for every grid line, so a ValueDescriptor must be set before any
			// non-empty draw.
			String yValue = yValueDescriptor.describe(lineValue);
			paint.setColor(labelFontColor);
			paint.setStrokeWidth(0);

			paint.getTextBounds(yValue, 0, yValue.length(), labelRect);

			// The label sits 4 px plus half the line thickness above its line. Because labelTop is
			// labelBottom minus the text height, offset reduces to -labelRect.top, which moves the
			// text's top onto labelTop.
			int labelBottom = y - yLineThickness / 2 - 4;
			int labelTop = labelBottom - labelRect.height();
			int offset = (labelBottom - labelTop - labelRect.height()) / 2 - labelRect.top;
			canvas.save();
			canvas.translate(0, labelTop + offset);
			canvas.drawText(yValue, ylabelGap + startx, 0, paint);
			canvas.restore();

			lineValue += yUnitValue;
		}
	}

	public void setYlabelGap(int ylabelGap) {
		this.ylabelGap = ylabelGap;
	}

	public void setXLabelNegGap(int xLabelNegGap) {
		this.xLabelNegGap = xLabelNegGap;
	}

	public void setXLabelPosGap(int xLabelPosGap) {
		this.xLabelPosGap = xLabelPosGap;
	}

	public void setShowXAxis(boolean showXAxis) {
		this.showXAxis = showXAxis;
	}

	public void setShowYLines(boolean showYLines) {
		this.showYLines = showYLines;
	}

	public void setAxisColor(int axisColor) {
		this.axisColor = axisColor;
	}

	public void setYLineThickness(int yLineThickness) {
		this.yLineThickness = yLineThickness;
	}

	public void setYLineColor(int yLineColor) {
		this.yLineColor = yLineColor;
	}

	public void setBarPaddingRight(int barPaddingRight) {
		this.barPaddingRight = barPaddingRight;
	}

	public void setMinBarWidth(int minBarWidth) {
		this.minBarWidth = minBarWidth;
	}

	public void setYLineCount(int yLineCount) {
		this.yLineCount = yLineCount;
	}

	/**
	 * The size is taken in sp and stored in pixels.
	 */
	public void setLabelFontSize(float fontSize) {
		setLabelFontSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
	}

	public long getYUnitValue() {
		return yUnitValue;
	}

	public float getYLineInterval() {
		return yLineInterval;
	}

	/**
	 * Falls back to system display metrics when there is no context.
	 */
	public void setLabelFontSize(int unit, float fontSize) {
		Context c = getContext();
		Resources r;
		if (c == null) {
			r = Resources.getSystem();
		} else {
			r = c.getResources();
		}
		labelFontSize = TypedValue.applyDimension(unit, fontSize, r.getDisplayMetrics());
	}

	public void setLabelFontColor(int markFontColor) {
		labelFontColor = markFontColor;
	}

	public void setBarPaddingLeft(int barPaddingLeft) {
		this.barPaddingLeft = barPaddingLeft;
	}

	/**
	 * 求出X轴坐标坐标和Y轴标尺标签中最高的高度，以便调整X轴和Y轴之间的距离
	 */
	private int getXLabelMaxHeight() {
		int h = 0;
		if (barSet != null && !barSet.isEmpty()) {
			for (int i = 0; i < barSet.size(); i++) {
				h = Math.max(getTextHeight(barSet.get(i).label, labelFontSize, paint), h);
				h = Math.max(getTextHeight(yValueDescriptor.describe(barSet.get(i).yValue), labelFontSize, paint), h);
			}
		}
		return h;
	}

	/**
	 * Returns 0 for null or empty text; otherwise returns the height of the text bounds at the
	 * given size.
	 */
	private int getTextHeight(String s, float fontSize, Paint paint) {
		int h = 0;
		paint.setTextSize(fontSize);
		Rect r = new Rect();
		if (!TextUtils.isEmpty(s)) {
			paint.getTextBounds(s, 0, s.length(), r);
			h = r.height();
		}
		return h;
	}

	/**
	 * Example: paddings 10+10, arrow 20, bar paddings 15+15 and 5 bars at minBarWidth 18 give 70 +
	 * 4*18 = 142 px.
	 */
	private int getDesiredWidth() {
		int w = getPaddingLeft() + getPaddingRight() + xArrowLength;
		w += barPaddingRight + barPaddingLeft;

		if (barSet == null || barSet.isEmpty()) {
			return w;
		}

		w += (barSet.size() - 1) * minBarWidth;
		return w;
	}

	/**
	 * Height comes only from the parent spec: resolveSize(0, …) yields 0 unless the spec is
	 * EXACTLY.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = resolveSize(getDesiredWidth(), widthMeasureSpec);
		int measuredHeight = resolveSize(0, heightMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	private void layoutX() {
		if (barSet == null || barSet.isEmpty()) {
			return;
		}

		// The usable width leaves out the view paddings, both bar paddings and the x arrow.
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		w -= barPaddingLeft;
		w -= barPaddingRight;
		w -= xArrowLength;

		// Spacing between neighbouring points: the usable width divided by the size - 1 gaps (one
		// point counts as one gap), with minBarWidth as the floor. Example: 300px usable and 4 bars
		// give 100.
		barWidth = Math.max(w / Math.max(barSet.size() - 1, 1), minBarWidth);

	}

	/**
	 * Example: max 730, min 0, yLineCount 8 gives a padded max of 803 and a raw unit of 100.375.
	 * That normalises to 1.004 with extra 2, rounds up to 2 and scales to 200, so the axis runs
	 * from 0 to 1000 in 5 steps.
	 */
	private void layoutY() {
		if (barSet == null || barSet.isEmpty() || yLineCount <= 0) {
			return;
		}

		// Adds 10% headroom above the larger of the data maximum and manualYValue, and below a
		// negative minimum.
		double barMaxYValue = Math.max(barSet.getBarMaxYValue(), manualYValue) * 1.1;
		double barMinYValue = Math.min(barSet.getBarMinYValue() * 1.1, 0);
		double unit = (barMaxYValue - barMinYValue) / yLineCount;

		int extra = 0;
		// Reduces unit to a mantissa of at most 10 and counts the powers of ten removed.
		while (unit > 10) {
			unit /= 10;
			++extra;
		}

		if (unit < 1.0) {
			unit = 1;
		} else if (unit < 2) {
			unit = 2;
		} else if (unit < 4) {
			unit = 4;
		} else if (unit < 5) {
			unit = 5;
		} else if (unit < 8) {
			unit = 8;
		} else {
			unit = 10;
		}

		for (int i = 0; i < extra; ++i) {
			unit *= 10;
		}

		yUnitValue = (long) unit;
		// Truncating x/unit+1 always gives the next multiple of unit above the padded max; 803
		// with unit 200 gives 1000. For a negative min, -330 gives (long)(-2.65) = -2, so -400.
		maxYValue = (long) (barMaxYValue / yUnitValue + 1) * yUnitValue;
		if (barMinYValue >= 0) {
			minYValue = 0;
		} else {
			minYValue = (long) (barMinYValue / yUnitValue - 1) * yUnitValue;
		}

		// If the height is not larger than yArrowLength, the previous layout values are kept.
		int h = getHeight();
		h -= yArrowLength; // 柱子上方留出剩余空间
		if (h > 0) {
			int n = (int) ((maxYValue - minYValue) / yUnitValue) + 1;
			h -= getPaddingTop();
			h -= getPaddingBottom();
			h -= yArrowLength;

			// Y轴文本的高度
			int yLabelHeight = getTextHeight(yValueDescriptor.describe(maxYValue), labelFontSize, paint);

			// Y轴标签和X轴文字与坐标和的间距
			h -= yLabelHeight + 4;

			// Room for x labels below the axis is reserved only when the scale has no negative
			// part; otherwise those labels sit above the baseline.
			if (minYValue >= 0) {
				h -= xLabelPosGap;
				h -= getXLabelMaxHeight();
			}

			// Example: height 400 with no padding, arrow 20, label 20, xLabelPosGap 8 and x labels
			// 20 leaves h = 308. With 6 lines the interval is 61.6 and yZero is 20+308+24 = 352.
			yLineInterval = (float) h / (n - 1);
			// A negative minYValue adds a negative term, lifting yZero above the bottom by one
			// interval per negative step.
			yZero = getPaddingTop() + yArrowLength + h + yLabelHeight + 4 + (int) (minYValue / yUnitValue) * yLineInterval;
		}
	}

	public void setYArrowLength(int yArrowLength) {
		this.yArrowLength = yArrowLength;
	}

	public void setXArrowLength(int xArrowLength) {
		this.xArrowLength = xArrowLength;
	}

	public double getManualYValue() {
		return manualYValue;
	}

	public void setManualYValue(double manualYValue) {
		this.manualYValue = manualYValue;
	}

	public long getMaxYValue() {
		return maxYValue;
	}

	/**
	 * Larger of the scale top and the manual value, floored at 0.
	 */
	public double getActualMaxYValue() {
		double maxy = manualYValue;
		maxy = Math.max(maxYValue, maxy);
		if (maxy < 0) {
			maxy = 0;
		}
		return maxy;
	}

	/**
	 * The offset is rounded to whole pixels: with unit 200, interval 61.6 and yZero 352, a value
	 * of 730 gives 225 px and y = 127.
	 */
	public double valueToY(double value) {
		return yZero - Math.round(value / yUnitValue * yLineInterval);
	}

	/**
	 * Inverse of valueToY without rounding, so a round trip can differ by under one unit's worth
	 * of a pixel.
	 */
	public float yToValue(float y) {
		return (yZero - y) * yUnitValue / yLineInterval;
	}

	/**
	 * Truncates, so each point owns the span from itself up to the next point. With left paddings
	 * 10+15 and barWidth 50, x = 110 gives index 1, and the result is clamped to the bar range.
	 */
	public int xToIndex(float x) {
		int index = (int) ((x - getPaddingLeft() - barPaddingLeft) / barWidth);
		if (index < 0) {
			index = 0;
		} else if (index >= barSet.size()) {
			index = barSet.size() - 1;
		}
		return index;
	}

	public void setBarSet(BarSet barSet) {
		this.barSet = barSet;
		invalidate();
	}

	public void setYValueDescriptor(ValueDescriptor valueDescriptor) {
		this.yValueDescriptor = valueDescriptor;
	}

	/**
	 * Always returns true so the view receives the whole gesture; moving beyond touchSlop from the
	 * down point turns the press into a drag.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			startY = event.getY();
			setPressed(true);
			isOnClick = true;
			break;
		case MotionEvent.ACTION_MOVE:
			float distanceX = event.getX() - startX;
			float distanceY = event.getY() - startY;
			float totalMoveDistance = Math.round(Math.sqrt(distanceX * distanceX + distanceY * distanceY));
			if (totalMoveDistance > touchSlop) {
				isOnClick = false;
				setPressed(false);
			}
			break;
		case MotionEvent.ACTION_UP:
			setPressed(false);
			if (isOnClick) {
				performClick();
				// Selection needs setBarSelected(true), a listener and at least one bar; exactly
				// one Bar ends up selected.
				if (isBarSelected() && onBarSelectedListener != null && barSet != null && !barSet.isEmpty()) {
					if (isSoundEffectsEnabled()) {
						playSoundEffect(SoundEffectConstants.CLICK);
					}
					int i = xToIndex(event.getX());
					selectedBar = barSet.get(i);
					for (int j = 0; j < barSet.size(); j++) {
						barSet.get(j).selectd = j == i;
					}
					// The centre equals the point's x because drawX stores the same value in
					// startX and endX.
					onBarSelectedListener.onBarSelected(selectedBar, (selectedBar.endX + selectedBar.startX) / 2);
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			setPressed(false);
			break;
		default:
			break;
		}
		return true;
	}

	public void setOnBarSelectedListener(OnBarSelectedListener onBarClickListener) {
		this.onBarSelectedListener = onBarClickListener;
	}

	/**
	 * Called from onAnimationEnd for animations started by animateManualYValue.
	 */
	public static interface ManualAnimateListener {
		public void onAnimationEnd();
	}

	/**
	 * Formats y values for the grid labels and for measuring label heights.
	 */
	public static interface ValueDescriptor {
		public String describe(double value);
	}

	public static interface OnBarSelectedListener {
		public void onBarSelected(Bar selectedBar, int centerX);
	}

	/**
	 * The add methods skip null bars; removal and get pass straight to the list and throw on a bad
	 * index.
	 */
	public static class BarSet {
		private List<Bar> bars;

		public BarSet() {
			bars = new ArrayList<Bar>();
		}

		public void add(Bar bar) {
			if (bar != null) {
				bars.add(bar);
			}
		}

		public void add(int location, Bar bar) {
			if (bar != null) {
				bars.add(location, bar);
			}
		}

		public void addFirst(Bar bar) {
			if (bar != null) {
				bars.add(0, bar);
			}
		}

		public void remove(Bar bar) {
			bars.remove(bar);
		}

		public void remove(int location) {
			bars.remove(location);
		}

		public void clear() {
			bars.clear();
		}

		public Bar get(int location) {
			return bars.get(location);
		}

		public boolean isEmpty() {
			return bars.isEmpty();
		}

		public int size() {
			return bars.size();
		}

		/**
		 * Starts from 0, so the result is never negative and is 0 for an empty set.
		 */
		public double getBarMaxYValue() {
			double maxValue = 0;
			for (int i = 0; i < bars.size(); i++) {
				maxValue = Math.max(maxValue, bars.get(i).yValue);
			}
			return maxValue;
		}

		/**
		 * Starts from 0, so the result is never positive.
		 */
		public double getBarMinYValue() {
			double minValue = 0;
			for (int i = 0; i < bars.size(); i++) {
				minValue = Math.min(minValue, bars.get(i).yValue);
			}
			return minValue;
		}
	}

	public static class Bar {
		public String label;
		public double yValue;
		public int color;
		public int selectColor = Color.WHITE;
		public boolean selectd; // 是否被选中
		public Object data;
		/**
		 * Written by drawX and read when a tap selects this bar; bars beyond the drawn range keep
		 * their earlier values.
		 */
		private int startX, endX; // X左右坐标，点选bar时使用

		public Bar(String label, double yValue, int color) {
			super();
			this.label = label;
			this.yValue = yValue;
			this.color = color;
		}

		public Bar(String label, double yValue, int color, int selectColor) {
			super();
			this.label = label;
			this.yValue = yValue;
			this.color = color;
			this.selectColor = selectColor;
		}

		public Bar(String label, double yValue, int color, int selectColor, Object data) {
			super();
			this.label = label;
			this.yValue = yValue;
			this.color = color;
			this.selectColor = selectColor;
			this.data = data;
		}

		public Bar(String label, double yValue, int color, int selectColor, boolean selectd) {
			super();
			this.label = label;
			this.yValue = yValue;
			this.color = color;
			this.selectColor = selectColor;
			this.selectd = selectd;
		}

		public Bar(String label, double yValue, int color, int selectColor, boolean selectd, Object data) {
			super();
			this.label = label;
			this.yValue = yValue;
			this.color = color;
			this.selectColor = selectColor;
			this.selectd = selectd;
			this.data = data;
		}
	}

}
