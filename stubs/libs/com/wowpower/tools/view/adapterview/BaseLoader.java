// Stand-in written for this project for the unavailable library class com.wowpower.tools.view.adapterview.BaseLoader.
package com.wowpower.tools.view.adapterview;

import android.content.Context;

import java.util.List;

/**
 * A BaseTaskLoader of list rows.
 */
public abstract class BaseLoader extends BaseTaskLoader<List<DataHolder>> {

	public BaseLoader(Context context) {
		super(context);
	}

	@Override
	protected void onReleaseData(List<DataHolder> data) {
	}
}
