// Stand-in written for this project for the unavailable library class com.wowpower.tools.view.adapterview.DataHolder.
package com.wowpower.tools.view.adapterview;

import android.content.Context;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * One row of a GenericAdapter: its data, and how to make and rebind its view.
 */
public abstract class DataHolder {
	private final Object mData;

	public DataHolder(Object data, DisplayImageOptions[] imageOptions) {
		mData = data;
	}

	public Object getData() {
		return mData;
	}

	/** Makes the row's view, showing data. */
	public abstract View onCreateView(Context context, int position, Object data);

	/** Shows data in a view that onCreateView made. */
	public abstract void onUpdateView(Context context, int position, View view, Object data);
}
