// Stand-in written for this project for the unavailable library class com.wowpower.tools.view.pulltorefresh.PullListView.
package com.wowpower.tools.view.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A ListView whose first row is a pull view, hidden until the list, scrolled to its top, is pulled
 * down. Let go once the whole pull view is out, it stays shown and the listener's onRefreshing is
 * called, until setRefreshing(false); let go earlier, it hides again.
 */
public class PullListView extends ListView {
	private static final int STATE_IDLE = 0;

	private static final int STATE_PULLING = 1;

	private static final int STATE_READY = 2;

	private static final int STATE_REFRESHING = 3;

	/** Holds the pull view at the bottom of its visible part: a negative top padding hides the rest. */
	private LinearLayout mPullContainer;

	private View mPullView;

	private int mPullHeight;

	private float mOffsetRadio = 1f;

	private OnPullListener mOnPullListener;

	private int mState = STATE_IDLE;

	/** How much of the pull view is out, in pixels. */
	private float mVisible;

	private float mLastY = Float.NaN;

	private ValueAnimator mAnimator;

	public PullListView(Context context) {
		super(context);
	}

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/** Adds the pull view as the first row; its layout height is how far it must be pulled. */
	public void addPullView(View pullView) {
		mPullView = pullView;
		ViewGroup.LayoutParams lp = pullView.getLayoutParams();
		if (lp != null && lp.height > 0) {
			mPullHeight = lp.height;
		} else {
			pullView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mPullHeight = pullView.getMeasuredHeight();
		}
		mPullContainer = new LinearLayout(getContext());
		mPullContainer.setOrientation(LinearLayout.VERTICAL);
		mPullContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mPullContainer.addView(pullView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mPullHeight));
		setVisiblePart(0);
		addHeaderView(mPullContainer, null, false);
	}

	/** How many pixels the finger moves for each pixel the pull view comes out. */
	public void setOffsetRadio(float offsetRadio) {
		mOffsetRadio = offsetRadio > 0 ? offsetRadio : 1f;
	}

	public void setOnPullListener(OnPullListener listener) {
		mOnPullListener = listener;
	}

	/** false ends a refresh: the pull view hides. true shows it as refreshing. */
	public void setRefreshing(boolean refreshing) {
		if (refreshing) {
			mState = STATE_REFRESHING;
			animateTo(mPullHeight);
		} else {
			mState = STATE_IDLE;
			animateTo(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mLastY = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mPullView == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE: {
			float y = ev.getY();
			float dy = Float.isNaN(mLastY) ? 0 : y - mLastY;
			mLastY = y;
			if (mState == STATE_IDLE && dy > 0 && isAtTop()) {
				cancelAnimation();
				mState = STATE_PULLING;
				mVisible = 0;
				// the list stops tracking this gesture (no click, no long press)
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				if (mOnPullListener != null) {
					mOnPullListener.onBeginPull(mPullView, true);
				}
			}
			if (mState == STATE_PULLING || mState == STATE_READY) {
				mVisible = Math.max(0, mVisible + dy / mOffsetRadio);
				setVisiblePart((int) mVisible);
				if (mVisible == 0) {
					// pushed back in: the list scrolls again from here
					mState = STATE_IDLE;
					MotionEvent down = MotionEvent.obtain(ev);
					down.setAction(MotionEvent.ACTION_DOWN);
					super.onTouchEvent(down);
					down.recycle();
					return true;
				}
				if (mState == STATE_PULLING && mVisible >= mPullHeight) {
					mState = STATE_READY;
					if (mOnPullListener != null) {
						mOnPullListener.onReady(mPullView);
					}
				} else if (mState == STATE_READY && mVisible < mPullHeight) {
					mState = STATE_PULLING;
					if (mOnPullListener != null) {
						mOnPullListener.onBeginPull(mPullView, false);
					}
				}
				if (mOnPullListener != null) {
					mOnPullListener.onScroll(mPullView, mPullHeight == 0 ? 1f : mVisible / mPullHeight,
							mState == STATE_READY);
				}
				return true;
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = Float.NaN;
			if (mState == STATE_READY) {
				mState = STATE_REFRESHING;
				animateTo(mPullHeight);
				if (mOnPullListener != null) {
					mOnPullListener.onRefreshing(mPullView);
				}
				return true;
			} else if (mState == STATE_PULLING) {
				mState = STATE_IDLE;
				animateTo(0);
				if (mOnPullListener != null) {
					mOnPullListener.onCanceled(mPullView);
				}
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean isAtTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
	}

	/** Shows the lowest visible pixels of the pull view. */
	private void setVisiblePart(int visible) {
		mVisible = visible;
		mPullContainer.setPadding(0, visible - mPullHeight, 0, 0);
	}

	private void animateTo(int target) {
		cancelAnimation();
		if (mPullContainer == null) {
			return;
		}
		mAnimator = ValueAnimator.ofInt((int) mVisible, target);
		mAnimator.setDuration(200);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setVisiblePart((Integer) animation.getAnimatedValue());
			}
		});
		mAnimator.start();
	}

	private void cancelAnimation() {
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}
	}
}
