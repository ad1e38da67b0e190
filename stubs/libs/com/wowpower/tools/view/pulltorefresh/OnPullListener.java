// Stand-in written for this project for the unavailable library class com.wowpower.tools.view.pulltorefresh.OnPullListener.
package com.wowpower.tools.view.pulltorefresh;

import android.view.View;

/**
 * Told by a PullListView how its pull view is pulled.
 */
public interface OnPullListener {

	/**
	 * The pull view moved: percentage is how much of it is out (1 is all of it), available whether
	 * letting go now refreshes.
	 */
	void onScroll(View pullView, float percentage, boolean available);

	/**
	 * A pull began (isFirstPull), or went back below the point where letting go refreshes.
	 */
	void onBeginPull(View pullView, boolean isFirstPull);

	/** Pulled far enough: letting go now refreshes. */
	void onReady(View pullView);

	/** Let go while ready: the refresh begins. */
	void onRefreshing(View pullView);

	/** Let go before it was ready: no refresh. */
	void onCanceled(View pullView);
}
