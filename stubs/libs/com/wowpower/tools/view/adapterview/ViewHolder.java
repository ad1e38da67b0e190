// Stand-in written for this project for the unavailable library class com.wowpower.tools.view.adapterview.ViewHolder.
package com.wowpower.tools.view.adapterview;

import android.view.View;

/**
 * The child views of a row, kept in the order given.
 */
public class ViewHolder {
	private final View[] mParams;

	public ViewHolder(View... views) {
		mParams = views;
	}

	public View[] getParams() {
		return mParams;
	}
}
