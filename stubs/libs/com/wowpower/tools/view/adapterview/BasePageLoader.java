// Stand-in written for this project for the unavailable library class com.wowpower.tools.view.adapterview.BasePageLoader.
package com.wowpower.tools.view.adapterview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseTaskPageLoader of list rows.
 */
public abstract class BasePageLoader extends BaseTaskPageLoader<List<DataHolder>> {

	public BasePageLoader(Context context, int pageSize) {
		super(context, pageSize);
	}

	@Override
	protected int getCount(List<DataHolder> data) {
		return data == null ? 0 : data.size();
	}

	@Override
	protected List<DataHolder> merge(List<DataHolder> original, List<DataHolder> addition) {
		List<DataHolder> merged = new ArrayList<DataHolder>(original.size() + addition.size());
		merged.addAll(original);
		merged.addAll(addition);
		return merged;
	}

	@Override
	protected void onReleaseData(List<DataHolder> data) {
	}
}
