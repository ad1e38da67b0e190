package com.norralin.wowpower.view.customview.listanmationl;

import android.database.DataSetObserver;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 列表适配器的装饰：每一行第一次出现时从右侧滑入。数据和刷新都交给被包装的适配器，
 * 被包装的适配器 notifyDataSetChanged 时列表照常更新。需先 setAbsListView 才有动画。
 */
public class SwingRightInAnimationAdapter extends BaseAdapter {
	/** Rows that appear together start this far apart, in ms. */
	private static final long ANIMATION_DELAY_MILLIS = 100;
	private static final long ANIMATION_DURATION_MILLIS = 300;

	private final BaseAdapter decoratedAdapter;
	private AbsListView absListView;
	/** The highest position that has been animated, so each row slides in only once. */
	private int lastAnimatedPosition = -1;
	/** When the last started animation begins, for spacing rows that appear at once. */
	private long lastAnimationStartMillis = -1;
	/** The running (or finished) slide of each row view, and the position it was started for. */
	private final Map<View, Animator> animators = new WeakHashMap<View, Animator>();
	private final Map<View, Integer> animatedPositions = new WeakHashMap<View, Integer>();

	public SwingRightInAnimationAdapter(BaseAdapter baseAdapter) {
		this.decoratedAdapter = baseAdapter;
	}

	/**
	 * 设置显示本适配器的列表，滑入的距离取它的宽度。
	 */
	public void setAbsListView(AbsListView absListView) {
		this.absListView = absListView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
			// A row recycled for another position may still be sliding in for its old one. The
			// same row bound again to the same position (a relayout) keeps its animation.
			Integer animatedFor = animatedPositions.get(convertView);
			if (animatedFor != null && animatedFor != position) {
				animatedPositions.remove(convertView);
				Animator running = animators.remove(convertView);
				if (running != null) {
					running.cancel();
				}
				ViewHelper.setTranslationX(convertView, 0);
			}
		}
		View view = decoratedAdapter.getView(position, convertView, parent);
		if (absListView != null && position > lastAnimatedPosition) {
			lastAnimatedPosition = position;
			animateView(view);
			animatedPositions.put(view, position);
		}
		return view;
	}

	private void animateView(View view) {
		long now = SystemClock.uptimeMillis();
		long delay = 0;
		if (lastAnimationStartMillis >= 0 && now < lastAnimationStartMillis + ANIMATION_DELAY_MILLIS) {
			delay = lastAnimationStartMillis + ANIMATION_DELAY_MILLIS - now;
		}
		lastAnimationStartMillis = now + delay;

		float distance = absListView.getWidth();
		if (distance <= 0) {
			// Not laid out yet (rows fetched while measuring): slide in from the screen edge.
			distance = view.getResources().getDisplayMetrics().widthPixels;
		}
		ViewHelper.setTranslationX(view, distance);
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", distance, 0);
		animator.setStartDelay(delay);
		animator.setDuration(ANIMATION_DURATION_MILLIS);
		animator.start();
		animators.put(view, animator);
	}

	@Override
	public int getCount() {
		return decoratedAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return decoratedAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return decoratedAdapter.getItemId(position);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return decoratedAdapter.getDropDownView(position, convertView, parent);
	}

	@Override
	public int getItemViewType(int position) {
		return decoratedAdapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return decoratedAdapter.getViewTypeCount();
	}

	@Override
	public boolean hasStableIds() {
		return decoratedAdapter.hasStableIds();
	}

	@Override
	public boolean isEmpty() {
		return decoratedAdapter.isEmpty();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return decoratedAdapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return decoratedAdapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		decoratedAdapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		decoratedAdapter.unregisterDataSetObserver(observer);
	}

	@Override
	public void notifyDataSetChanged() {
		decoratedAdapter.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		decoratedAdapter.notifyDataSetInvalidated();
	}
}
