// Stand-in written for this project for the unavailable library class com.wowpower.tools.view.adapterview.BaseLoaderCallbacks.
package com.wowpower.tools.view.adapterview;

import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

/**
 * Turns each LoaderResult into onLoadSuccess or onLoadFailure, telling whether the load was a
 * refresh.
 */
public abstract class BaseLoaderCallbacks<D> implements LoaderManager.LoaderCallbacks<LoaderResult<D>> {

	@Override
	public void onLoadFinished(Loader<LoaderResult<D>> loader, LoaderResult<D> result) {
		if (result.exception != null) {
			onLoadFailure(loader, result.exception, result.isRefresh);
		} else {
			onLoadSuccess(loader, result.data, result.isRefresh);
		}
	}

	@Override
	public void onLoaderReset(Loader<LoaderResult<D>> loader) {
	}

	protected abstract void onLoadSuccess(Loader<LoaderResult<D>> loader, D data, boolean isRefresh);

	protected abstract void onLoadFailure(Loader<LoaderResult<D>> loader, Exception e, boolean isRefresh);
}
