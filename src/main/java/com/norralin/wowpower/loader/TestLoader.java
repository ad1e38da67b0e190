/*
 * Minimal loader that produces no data: every load returns null and releasing data does nothing.
 */
package com.norralin.wowpower.loader;

import android.content.Context;

import com.wowpower.tools.view.adapterview.BaseTaskLoader;

public class TestLoader extends BaseTaskLoader<String> {

	public TestLoader(Context context) {
		super(context);
	}

	@Override
	protected String loadInBackgroundImpl(boolean isRefresh) throws Exception {
		return null;
	}

	@Override
	protected void onReleaseData(String data) {
	}
}
