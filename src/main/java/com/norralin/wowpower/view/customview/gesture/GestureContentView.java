/*
 * Hosts one GestureDrawline that fills the whole panel and tells it where the node grid lies.
 * onMeasure sizes the panel, by default as a square as wide as the available width. onLayout then
 * centres a square of side min(width, height) and passes its corner and side to setGrid, and
 * clearing requests go straight to the child.
 */
package com.norralin.wowpower.view.customview.gesture;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 手势密码面板：3×3 的节点区域，用户在上面划出手势。
 * 节点排在一个边长为 min(宽, 高) 的正方形里，正方形在面板中居中，节点编号 1-9 从左上到右下逐行排列。
 */
public class GestureContentView extends ViewGroup {

	private GestureDrawline gestureDrawline;

	/**
	 * @param context
	 * @param isVerify 是否为验证模式：true 时把划出的手势与 passWord 比较并回调 checkedSuccess/checkedFail，
	 *            false 时把划出的手势通过 onGestureCodeInput 交给调用者
	 * @param isLockScreen 是否为手势锁屏界面（只有 GestureVerifyActivity 传 true；面板的行为不因它而不同）
	 * @param passWord 验证模式下的手势密码
	 * @param callBack 手势回调
	 */
	public GestureContentView(Context context, boolean isVerify, boolean isLockScreen, String passWord,
			GestureDrawline.GestureCallBack callBack) {
		super(context);
		// isLockScreen is not passed on; only the verify flag, password and callback reach the
		// child.
		gestureDrawline = new GestureDrawline(context, isVerify, passWord, callBack);
		addView(gestureDrawline);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// With no width limit the screen width is used, so the panel still gets a real size.
			width = getResources().getDisplayMetrics().widthPixels;
		}
		// Height defaults to the width; EXACTLY takes the given height and AT_MOST caps the square
		// at the limit.
		int height = width;
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(width, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(width, height);
		gestureDrawline.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		gestureDrawline.layout(0, 0, width, height);
		int side = Math.min(width, height);
		// E.g. 1080 by 1300 gives side 1080 and a top offset of 110, centring the grid vertically.
		gestureDrawline.setGrid((width - side) / 2f, (height - side) / 2f, side);
	}

	/**
	 * 把手势面板放入指定的布局
	 */
	public void setParentView(ViewGroup parent) {
		// Detaches from any previous parent first, since adding a view that already has a parent
		// throws.
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 清除已画的手势。delayTime 大于 0 时，手势先以错误颜色保留 delayTime 毫秒。
	 */
	public void clearDrawlineState(long delayTime) {
		gestureDrawline.clearDrawlineState(delayTime);
	}

	@Override
	public boolean shouldDelayChildPressedState() {
		return false;
	}
}
