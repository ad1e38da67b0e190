// Stand-in written for this project for the unavailable library class com.wowpower.tools.view.adapterview.LoaderResult.
package com.wowpower.tools.view.adapterview;

/**
 * One delivery of a BaseTaskLoader: the data, or the exception the load threw, and whether the load
 * was a refresh. A new object is made for every load.
 */
public class LoaderResult<D> {
	final D data;

	final Exception exception;

	final boolean isRefresh;

	/** For page loaders: whether this load was a further page, and the state after it. */
	boolean isPage;

	D whole;

	int pages;

	boolean loadedAll;

	LoaderResult(D data, Exception exception, boolean isRefresh) {
		this.data = data;
		this.exception = exception;
		this.isRefresh = isRefresh;
	}
}
