/*
 * Computes, for each child, a signed amount from its distance to the Gallery's centre, capped at
 * ±1. That amount scales four effects from the settings: alpha, Y-axis rotation and scale go into
 * the static transformation Gallery requests, and desaturation is applied in drawChild through a
 * filtered layer. The camera, colour matrix and paint are shared by all children, so each use
 * resets or overwrites them first.
 */
package com.norralin.wowpower.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

import com.norralin.wowpower.R;

/**
 * 基于 Gallery 的封面流。选中项居中、原样显示；离中心越远的项按设置缩小、变淡、去色并绕 Y 轴旋转。
 * 效果直接作用在适配器给出的子 View 上，所以任何 SpinnerAdapter（例如普通的 BaseAdapter）都可以用。
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {
	/** actionDistance 取这个值时，效果距离按控件宽度自动计算。 */
	private static final int ACTION_DISTANCE_AUTO = Integer.MAX_VALUE;

	/**
	 * Alpha at full effect, reached at amount ±1.
	 */
	private float unselectedAlpha = 0.3f;
	/**
	 * 1 turns desaturation off in drawChild.
	 */
	private float unselectedSaturation = 1.0f;
	/**
	 * 1 turns scaling off.
	 */
	private float unselectedScale = 0.75f;
	/**
	 * Degrees at full effect; 0 turns rotation off.
	 */
	private int maxRotation = 75;
	/**
	 * Fraction of child height used as the vertical pivot for scaling.
	 */
	private float scaleDownGravity = 0.5f;
	/**
	 * Pixels from the centre at which effects are full; the sentinel means half of the Gallery
	 * width plus the child width.
	 */
	private int actionDistance = ACTION_DISTANCE_AUTO;

	/**
	 * One camera for all children; save and restore keep each rotation from building on the last.
	 */
	private final Camera camera = new Camera();
	private final ColorMatrix colorMatrix = new ColorMatrix();
	private final Paint saturationPaint = new Paint();

	public FancyCoverFlow(Context context) {
		this(context, null);
	}

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.galleryStyle);
	}

	public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Without this, Gallery never asks getChildStaticTransformation for the per-child effects.
		setStaticTransformationsEnabled(true);
		if (attrs != null) {
			// XML attributes override the defaults above; any attribute left out keeps its field
			// value.
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FancyCoverFlow);
			unselectedAlpha = a.getFloat(R.styleable.FancyCoverFlow_unselectedAlpha, unselectedAlpha);
			unselectedSaturation = a.getFloat(R.styleable.FancyCoverFlow_unselectedSaturation, unselectedSaturation);
			unselectedScale = a.getFloat(R.styleable.FancyCoverFlow_unselectedScale, unselectedScale);
			maxRotation = a.getInteger(R.styleable.FancyCoverFlow_maxRotation, maxRotation);
			scaleDownGravity = a.getFloat(R.styleable.FancyCoverFlow_scaleDownGravity, scaleDownGravity);
			actionDistance = a.getInteger(R.styleable.FancyCoverFlow_actionDistance, actionDistance);
			a.recycle();
		}
	}

	/**
	 * 未选中项的透明度，0 全透明，1 不透明。
	 */
	@Override
	public void setUnselectedAlpha(float unselectedAlpha) {
		// Hands the value to Gallery too, as well as storing it for the alpha calculation below.
		super.setUnselectedAlpha(unselectedAlpha);
		this.unselectedAlpha = unselectedAlpha;
	}

	/**
	 * 未选中项的饱和度，0 为灰度，1 为原色。
	 */
	public void setUnselectedSaturation(float unselectedSaturation) {
		this.unselectedSaturation = unselectedSaturation;
	}

	/**
	 * 未选中项的缩放比例。
	 */
	public void setUnselectedScale(float unselectedScale) {
		this.unselectedScale = unselectedScale;
	}

	/**
	 * 未选中项绕 Y 轴旋转的最大角度，0 不旋转。
	 */
	public void setMaxRotation(int maxRotation) {
		this.maxRotation = maxRotation;
	}

	/**
	 * 缩放的纵向支点：0 顶部对齐，0.5 居中，1 底部对齐。
	 */
	public void setScaleDownGravity(float scaleDownGravity) {
		this.scaleDownGravity = scaleDownGravity;
	}

	/**
	 * 子项中心离控件中心多远（像素）时效果达到最大；Integer.MAX_VALUE 表示自动。
	 */
	public void setActionDistance(int actionDistance) {
		this.actionDistance = actionDistance;
	}

	/**
	 * Returns how far the child is from the centre, from -1 (left, full effect) through 0
	 * (centred, no effect) to 1 (right, full effect).
	 */
	private float getEffectsAmount(View child) {
		int childWidth = child.getWidth();
		// Centre of the content area, between the paddings.
		float centerOfCoverflow = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f + getPaddingLeft();
		float centerOfChild = child.getLeft() + childWidth / 2f;
		float distance;
		if (actionDistance == ACTION_DISTANCE_AUTO) {
			// E.g. a 1000px Gallery with a 200px child gives 600px.
			distance = (getWidth() + childWidth) / 2f;
		} else {
			distance = actionDistance;
		}
		// A zero or negative distance gives no effect instead of dividing by it.
		if (distance <= 0) {
			return 0;
		}
		// Positive when the child is left of centre, e.g. with the centre at 500, child centre 100
		// and distance 600 this gives 0.67.
		float amount = (centerOfCoverflow - centerOfChild) / distance;
		return Math.max(-1f, Math.min(1f, amount));
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		float effectsAmount = getEffectsAmount(child);
		float absAmount = Math.abs(effectsAmount);
		// The Transformation object is reused between children, so old values are cleared first.
		t.clear();
		// Both alpha and matrix are applied.
		t.setTransformationType(Transformation.TYPE_BOTH);

		// E.g. alpha 0.3 at amount 0.67 gives 1 - 0.7 × 0.67 ≈ 0.53.
		if (unselectedAlpha != 1) {
			t.setAlpha(1 - (1 - unselectedAlpha) * absAmount);
		}

		Matrix matrix = t.getMatrix();
		int childWidth = child.getWidth();
		int childHeight = child.getHeight();

		if (maxRotation != 0) {
			// E.g. a maxRotation of 75 at amount 0.67 turns the child about 50 degrees.
			camera.save();
			camera.rotateY(maxRotation * effectsAmount);
			camera.getMatrix(matrix);
			camera.restore();
			// 以子项中心为轴旋转
			matrix.preTranslate(-childWidth / 2f, -childHeight / 2f);
			matrix.postTranslate(childWidth / 2f, childHeight / 2f);
		}

		if (unselectedScale != 1) {
			float zoom = 1 - (1 - unselectedScale) * absAmount;
			// Applied after the rotation, pivoting on the horizontal centre and scaleDownGravity
			// down the height, e.g. scale 0.75 at amount 0.67 gives about 0.83.
			matrix.postScale(zoom, zoom, childWidth / 2f, childHeight * scaleDownGravity);
		}
		// True tells the parent to apply t when drawing this child.
		return true;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		float absAmount = Math.abs(getEffectsAmount(child));
		// The offscreen layer is skipped when no desaturation is needed, including the centred
		// child.
		if (unselectedSaturation == 1 || absAmount == 0) {
			return super.drawChild(canvas, child, drawingTime);
		}
		// The transformation cannot change colours, so the child is drawn into a layer whose
		// paint carries the saturation filter.
		colorMatrix.setSaturation(1 - (1 - unselectedSaturation) * absAmount);
		// E.g. saturation 0 at amount 0.67 leaves about a third of the colour.
		saturationPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		// The layer covers only the child's bounds, and the paint's filter is applied when the
		// layer is merged back.
		int count = canvas.saveLayer(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(),
				saturationPaint, Canvas.ALL_SAVE_FLAG);
		boolean result = super.drawChild(canvas, child, drawingTime);
		// Restoring merges the filtered layer onto the canvas and undoes the save.
		canvas.restoreToCount(count);
		return result;
	}

	/**
	 * 子项的布局参数。
	 */
	public static class LayoutParams extends Gallery.LayoutParams {
		/**
		 * Lets callers size children with FancyCoverFlow's own params type.
		 */
		public LayoutParams(int w, int h) {
			super(w, h);
		}
	}
}
