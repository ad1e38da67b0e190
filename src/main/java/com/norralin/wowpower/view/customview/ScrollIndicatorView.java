/*
 * Horizontal tab strip built from a LinearLayout of tab views supplied by the adapter, with a bar
 * drawn under or behind them. Clicks report positions through OnItemSelectListener;
 * IndicatorViewPager then calls setCurrentItem to select and onPageScrolled on each scroll frame.
 * onPageScrolled records pagePosition and pageOffset, which getBarBounds turns into the bar's
 * current span, used both to draw the bar and to keep it centred by scrolling. Before the first
 * layout the strip has no width, so centring on the selected tab waits for onLayout.
 */
package com.norralin.wowpower.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 可横向滚动的标签栏。标签 View 由 IndicatorViewPager 的适配器提供；选中的标签 setSelected(true)，
 * 并滚动到可见处。标签少时平分整个宽度。标签下方的滑条（ScrollBar）和标签的过渡效果
 * （OnTransitionTextListener）跟随页面滚动。
 */
public class ScrollIndicatorView extends HorizontalScrollView {
	private final LinearLayout tabLayout;
	private final ScrollBar scrollBar;
	private OnTransitionTextListener onTransitionListener;
	private OnItemSelectListener onItemSelectListener;
	private int currentItem = -1;
	/** Whether the selected tab still has to be scrolled into view after the next layout. */
	private boolean scrollToCurrentPending;
	/** Page scroll state that the bar follows. */
	private int pagePosition;
	private float pageOffset;

	public ScrollIndicatorView(Context context) {
		this(context, null);
	}

	public ScrollIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Together with weight 1 on every tab, this lets a few tabs stretch across the full width.
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Bar height is 3dp, converted to pixels for the current density.
		int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				getResources().getDisplayMetrics());
		scrollBar = new ColorBar(context, barHeight);
	}

	/**
	 * 设置标签切换时的文字过渡效果。
	 */
	public void setOnTransitionListener(OnTransitionTextListener onTransitionListener) {
		this.onTransitionListener = onTransitionListener;
		if (onTransitionListener != null) {
			// The bar takes the selected text colour; with a null listener it keeps its previous
			// colour.
			scrollBar.getSlideView().setBackgroundColor(onTransitionListener.getSelectColor());
		}
		// Re-applies the transition at once so existing tabs show the new values; this does
		// nothing when the listener is null.
		updateTransition(currentItem, 0);
	}

	void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
		this.onItemSelectListener = onItemSelectListener;
	}

	/**
	 * Creates one tab view per position, in order, each exactly once.
	 */
	void setAdapter(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter) {
		// Old tabs are cleared first so repeated calls do not append, and currentItem is reset
		// because the old indexes no longer apply.
		tabLayout.removeAllViews();
		currentItem = -1;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View tab = adapter.getViewForTab(i, null, tabLayout);
			LinearLayout.LayoutParams lp;
			// Layout params the adapter already set, such as margins or width, are kept; otherwise
			// the tab wraps its width and fills the height.
			if (tab.getLayoutParams() instanceof LinearLayout.LayoutParams) {
				lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
			} else {
				lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			}
			// Spreads the spare width when the tabs are narrower than the strip.
			lp.weight = 1;
			// Captured per tab so each click reports its own index.
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemSelectListener != null) {
						onItemSelectListener.onItemSelected(position);
					}
				}
			});
			tabLayout.addView(tab, lp);
		}
	}

	int getTabCount() {
		return tabLayout.getChildCount();
	}

	/**
	 * Selects a tab.
	 */
	void setCurrentItem(int item) {
		currentItem = item;
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			// At most one tab is selected; an out-of-range item, such as -1, deselects all of
			// them.
			tabLayout.getChildAt(i).setSelected(i == item);
		}
		// Offset 0 gives the selected tab the full selected colour and size and every other tab
		// the unselected values.
		updateTransition(item, 0);
		// Once laid out, the strip follows the pager's scrolling (onPageScrolled); before that
		// the tab is centred after the first layout.
		if (getWidth() == 0) {
			scrollToCurrentPending = true;
		}
	}

	/**
	 * Called as the pager scrolls: moves the bar, blends the two tabs involved and keeps the bar
	 * in view.
	 */
	void onPageScrolled(int position, float positionOffset) {
		pagePosition = position;
		pageOffset = positionOffset;
		updateTransition(position, positionOffset);
		scrollBar.onPageScrolled(position, positionOffset, 0);
		// Scrolling needs a measured width and at least one tab.
		if (tabLayout.getChildCount() > 0 && getWidth() > 0) {
			float[] bar = getBarBounds();
			if (bar != null) {
				// Centres the bar: scroll x = padding + bar midpoint - half the strip width. E.g.
				// a bar from 300 to 400 in a 360-wide strip with no padding gives 350 - 180 = 170;
				// HorizontalScrollView clamps values outside its scroll range.
				scrollTo((int) (getPaddingLeft() + (bar[0] + bar[1]) / 2 - getWidth() / 2f), 0);
			}
		}
		// Redraws the bar, which is painted in dispatchDraw rather than being a child view.
		invalidate();
	}

	private void updateTransition(int position, float positionOffset) {
		if (onTransitionListener == null) {
			return;
		}
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			float percent = 0;
			// While swiping from position to position+1, the leaving tab goes down from 1 and the
			// arriving tab goes up to the offset; e.g. offset 0.25 gives 0.75 and 0.25, and every
			// other tab gets 0.
			if (i == position) {
				percent = 1 - positionOffset;
			} else if (i == position + 1) {
				percent = positionOffset;
			}
			onTransitionListener.onTransition(tabLayout.getChildAt(i), percent);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs once per pending request, and only when currentItem points at an existing tab.
		if (scrollToCurrentPending && currentItem >= 0 && currentItem < tabLayout.getChildCount()) {
			scrollToCurrentPending = false;
			View tab = tabLayout.getChildAt(currentItem);
			// Puts the tab's centre at the strip's centre; e.g. a tab at left 500 with width 100
			// in a 360-wide strip scrolls to 500 - 130 = 370.
			scrollTo(getPaddingLeft() + tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	/**
	 * The left and right edge of the tab area under the bar, between pagePosition and the next
	 * tab; null when there are no tabs.
	 */
	private float[] getBarBounds() {
		int count = tabLayout.getChildCount();
		if (count == 0 || pagePosition < 0 || pagePosition >= count) {
			return null;
		}
		View tab = tabLayout.getChildAt(pagePosition);
		float left = tab.getLeft();
		float right = tab.getRight();
		// Both edges move linearly toward the next tab; e.g. tab 0 spanning 0-100, tab 1 spanning
		// 100-250 and offset 0.5 give 50-175.
		if (pageOffset > 0 && pagePosition + 1 < count) {
			View next = tabLayout.getChildAt(pagePosition + 1);
			left += (next.getLeft() - left) * pageOffset;
			right += (next.getRight() - right) * pageOffset;
		}
		return new float[] { left, right };
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// A background bar is drawn before the tabs so their text paints over it; any other
		// gravity draws the bar on top.
		boolean background = scrollBar.getGravity() == ScrollBar.Gravity.CENTENT_BACKGROUND;
		if (background) {
			drawScrollBar(canvas);
		}
		super.dispatchDraw(canvas);
		if (!background) {
			drawScrollBar(canvas);
		}
	}

	private void drawScrollBar(Canvas canvas) {
		float[] bounds = getBarBounds();
		if (bounds == null) {
			return;
		}
		// Width of the interpolated tab span; the ScrollBar decides how much of it the bar covers.
		int tabWidth = (int) (bounds[1] - bounds[0]);
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		int barWidth = scrollBar.getWidth(tabWidth);
		int barHeight = scrollBar.getHeight(height);
		View slideView = scrollBar.getSlideView();
		// The slide view is not a child, so it is measured and laid out by hand at the bar size on
		// every draw.
		slideView.measure(MeasureSpec.makeMeasureSpec(barWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
		slideView.layout(0, 0, barWidth, barHeight);
		float top;
		// TOP and TOP_FLOAT pin the bar to the top padding, CENTENT and CENTENT_BACKGROUND centre
		// it vertically, and any other gravity puts it on the bottom edge.
		switch (scrollBar.getGravity()) {
		case TOP:
		case TOP_FLOAT:
			top = getPaddingTop();
			break;
		case CENTENT:
		case CENTENT_BACKGROUND:
			top = getPaddingTop() + (height - barHeight) / 2f;
			break;
		default:
			top = getPaddingTop() + height - barHeight;
			break;
		}
		// Saving and restoring the canvas keeps the translate from shifting later drawing.
		int count = canvas.save();
		// Bounds are relative to the tab layout, so the left padding is added; a bar narrower than
		// the span is centred within it.
		canvas.translate(getPaddingLeft() + bounds[0] + (tabWidth - barWidth) / 2f, top);
		slideView.draw(canvas);
		canvas.restoreToCount(count);
	}

	/**
	 * Told when a tab is clicked.
	 */
	interface OnItemSelectListener {
		void onItemSelected(int select);
	}

	/**
	 * A plain bar of the selected text colour along the bottom of the tab.
	 */
	private static class ColorBar implements ScrollBar {
		private final View view;
		private final int height;

		ColorBar(Context context, int height) {
			this.view = new View(context);
			this.height = height;
			// White until setOnTransitionListener recolours it.
			view.setBackgroundColor(Color.WHITE);
		}

		@Override
		public Gravity getGravity() {
			return Gravity.BOTTOM;
		}

		/**
		 * Fixed height whatever the tab height; the width equals the span, so the bar covers the
		 * whole tab.
		 */
		@Override
		public int getHeight(int tabHeight) {
			return height;
		}

		@Override
		public int getWidth(int tabWidth) {
			return tabWidth;
		}

		/**
		 * No animation of its own: drawScrollBar places the view from getBarBounds.
		 */
		@Override
		public void onPageScrolled(int currentItem, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public View getSlideView() {
			return view;
		}
	}
}
