// Stand-in written for this project for the unavailable library class com.wowpower.tools.view.adapterview.BaseTaskPageLoader.
package com.wowpower.tools.view.adapterview;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * A loader of pages (1-based). The first load and a refresh load page 1; forcePageLoad() loads the
 * next page and delivers it merged after the pages before. Once a page comes back shorter than the
 * page size, everything is loaded.
 */
public abstract class BaseTaskPageLoader<D> extends BaseTaskLoader<D> {

	public interface OnPageLoading {
		void onPageLoading(AdapterView<? extends Adapter> parent);
	}

	private final int mPageSize;

	/** All pages loaded so far, merged, and how many they are. */
	private D mData;

	private int mPages;

	private boolean mLoadedAll;

	private boolean mPageException;

	private boolean mNextPage;

	/** What the load now running starts from; set on the main thread when it starts. */
	private volatile boolean mPage;

	private volatile D mBaseData;

	private volatile int mBasePages;

	public BaseTaskPageLoader(Context context, int pageSize) {
		super(context);
		mPageSize = pageSize;
	}

	protected abstract int getCount(D data);

	protected abstract D loadPageInBackground(boolean isRefresh, int previousTotalCount, int currentPageIndex)
			throws Exception;

	/** A new object holding original's items and then addition's. */
	protected abstract D merge(D original, D addition);

	@Override
	protected D loadInBackgroundImpl(boolean isRefresh) throws Exception {
		return loadPageInBackground(isRefresh, 0, 1);
	}

	public boolean isLoadedAll() {
		return mLoadedAll;
	}

	public boolean isPageException() {
		return mPageException;
	}

	/** Loads the page after the ones loaded. */
	public void forcePageLoad() {
		mPageException = false;
		mNextPage = true;
		forceLoad();
	}

	@Override
	protected void onForceLoad() {
		mPage = mNextPage;
		mNextPage = false;
		mBaseData = mData;
		mBasePages = mPages;
		super.onForceLoad();
	}

	@Override
	LoaderResult<D> load(boolean isRefresh) throws Exception {
		LoaderResult<D> result;
		if (mPage) {
			D base = mBaseData;
			int pages = mBasePages;
			D page;
			try {
				page = loadPageInBackground(false, getCount(base), pages + 1);
			} catch (Exception e) {
				result = new LoaderResult<D>(null, e, false);
				result.isPage = true;
				return result;
			}
			// a null page adds nothing: null is delivered, the pages before stay
			D whole = page == null ? base : base == null ? page : merge(base, page);
			result = new LoaderResult<D>(page == null ? null : whole, null, false);
			result.isPage = true;
			result.whole = whole;
			result.pages = pages + 1;
			result.loadedAll = getCount(page) < mPageSize;
		} else {
			D page = loadInBackgroundImpl(isRefresh);
			result = new LoaderResult<D>(page, null, isRefresh);
			result.whole = page;
			result.pages = 1;
			result.loadedAll = getCount(page) < mPageSize;
		}
		return result;
	}

	@Override
	boolean isHeld(D data) {
		return data == mData;
	}

	@Override
	public void deliverResult(LoaderResult<D> result) {
		D old = mData;
		D lastData = lastData();
		if (!isReset()) {
			if (result.exception == null) {
				mData = result.whole;
				mPages = result.pages;
				mLoadedAll = result.loadedAll;
			} else if (result.isPage) {
				mPageException = true;
			}
		}
		super.deliverResult(result);
		if (old != lastData) {
			release(old);
		}
	}

	@Override
	protected void onReset() {
		D old = mData;
		D lastData = lastData();
		mData = null;
		mPages = 0;
		mLoadedAll = false;
		mPageException = false;
		super.onReset();
		if (old != lastData) {
			release(old);
		}
	}

	/**
	 * Calls l.onPageLoading(list) whenever the list is scrolled to within n rows of its end. This
	 * takes the list's OnScrollListener.
	 */
	public static void bindPageLoading(AbsListView list, final OnPageLoading l, final int n) {
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - n) {
					l.onPageLoading(view);
				}
			}
		});
	}
}
