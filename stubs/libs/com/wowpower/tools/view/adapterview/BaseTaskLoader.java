// Stand-in written for this project for the unavailable library class com.wowpower.tools.view.adapterview.BaseTaskLoader.
package com.wowpower.tools.view.adapterview;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * A loader that runs loadInBackgroundImpl on a pool thread and delivers its data, or the exception
 * it threw, on the main thread. forceLoad() loads again; forceRefresh() does the same and marks the
 * result as a refresh. The last result is kept and handed to callbacks that come back.
 */
public abstract class BaseTaskLoader<D> extends AsyncTaskLoader<LoaderResult<D>> {
	private LoaderResult<D> mResult;

	/** Set by forceRefresh for the load it starts. */
	private boolean mNextRefresh;

	/** Whether the load now running is a refresh; set on the main thread when it starts. */
	private volatile boolean mRefresh;

	private boolean mLoading;

	public BaseTaskLoader(Context context) {
		super(context);
	}

	protected abstract D loadInBackgroundImpl(boolean isRefresh) throws Exception;

	protected abstract void onReleaseData(D data);

	public void forceRefresh() {
		mNextRefresh = true;
		forceLoad();
	}

	/** Whether a load has been started and not yet delivered. */
	public boolean isLoading() {
		return mLoading;
	}

	@Override
	protected void onForceLoad() {
		mRefresh = mNextRefresh;
		mNextRefresh = false;
		mLoading = true;
		super.onForceLoad();
	}

	@Override
	public final LoaderResult<D> loadInBackground() {
		boolean isRefresh = mRefresh;
		try {
			return load(isRefresh);
		} catch (Exception e) {
			return new LoaderResult<D>(null, e, isRefresh);
		}
	}

	/** The background work of one load; page loaders replace it. */
	LoaderResult<D> load(boolean isRefresh) throws Exception {
		return new LoaderResult<D>(loadInBackgroundImpl(isRefresh), null, isRefresh);
	}

	/** Whether data is still in use by the loader apart from the last result. */
	boolean isHeld(D data) {
		return false;
	}

	/** The data of the last result delivered. */
	D lastData() {
		return mResult == null ? null : mResult.data;
	}

	/** Releases data unless the loader still holds it. */
	void release(D data) {
		if (data != null && !isHeld(data) && (mResult == null || mResult.data != data)) {
			onReleaseData(data);
		}
	}

	@Override
	public void deliverResult(LoaderResult<D> result) {
		mLoading = false;
		if (isReset()) {
			release(result.data);
			return;
		}
		LoaderResult<D> old = mResult;
		mResult = result;
		if (isStarted()) {
			super.deliverResult(result);
		}
		if (old != null && old != result) {
			release(old.data);
		}
	}

	@Override
	public void onCanceled(LoaderResult<D> result) {
		if (result != null) {
			release(result.data);
		}
	}

	@Override
	protected void onStartLoading() {
		if (mResult != null) {
			super.deliverResult(mResult);
		}
		if (takeContentChanged() || (mResult == null && !mLoading)) {
			forceLoad();
		}
	}

	@Override
	protected void onReset() {
		super.onReset();
		cancelLoad();
		mLoading = false;
		LoaderResult<D> old = mResult;
		mResult = null;
		if (old != null) {
			release(old.data);
		}
	}
}
