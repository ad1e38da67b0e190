// Stand-in written for this project for the unavailable library class com.wowpower.tools.util.AsyncWeakTask.
package com.wowpower.tools.util;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * A background task whose callbacks get the objects handed to the constructor, held weakly. The work
 * runs on a pool thread; the callbacks run on the thread that called execute (the main thread), and
 * are skipped once one of those objects has been collected.
 */
public abstract class AsyncWeakTask<Params, Progress, Result> {

	private final WeakReference<Object>[] mRefs;

	private final Worker mWorker = new Worker();

	@SuppressWarnings("unchecked")
	public AsyncWeakTask(Object... objs) {
		mRefs = new WeakReference[objs == null ? 0 : objs.length];
		for (int i = 0; i < mRefs.length; i++) {
			mRefs[i] = new WeakReference<Object>(objs[i]);
		}
	}

	@SafeVarargs
	public final AsyncWeakTask<Params, Progress, Result> execute(Params... params) {
		mWorker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		return this;
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		return mWorker.cancel(mayInterruptIfRunning);
	}

	@SafeVarargs
	protected final void publishProgress(Progress... values) {
		mWorker.publish(values);
	}

	protected abstract Result doInBackgroundImpl(Params... params) throws Exception;

	protected void onPreExecute(Object[] objs) {
	}

	protected void onPostExecute(Object[] objs, Result result) {
	}

	protected void onException(Object[] objs, Exception e) {
	}

	@SuppressWarnings("unchecked")
	protected void onProgressUpdate(Object[] objs, Progress... values) {
	}

	protected void onCancelled(Object[] objs) {
	}

	/** The constructor's objects, or null when one of them has been collected. */
	private Object[] objs() {
		Object[] objs = new Object[mRefs.length];
		for (int i = 0; i < objs.length; i++) {
			objs[i] = mRefs[i].get();
			if (objs[i] == null) {
				return null;
			}
		}
		return objs;
	}

	private final class Worker extends AsyncTask<Params, Progress, Result> {
		private Exception mException;

		@Override
		protected void onPreExecute() {
			Object[] objs = objs();
			AsyncWeakTask.this.onPreExecute(objs != null ? objs : new Object[mRefs.length]);
		}

		@Override
		protected Result doInBackground(Params... params) {
			try {
				return doInBackgroundImpl(params);
			} catch (Exception e) {
				mException = e;
				return null;
			}
		}

		void publish(Progress[] values) {
			publishProgress(values);
		}

		@Override
		protected void onProgressUpdate(Progress... values) {
			Object[] objs = objs();
			if (objs != null) {
				AsyncWeakTask.this.onProgressUpdate(objs, values);
			}
		}

		@Override
		protected void onPostExecute(Result result) {
			Object[] objs = objs();
			if (objs == null) {
				return;
			}
			if (mException != null) {
				onException(objs, mException);
			} else {
				AsyncWeakTask.this.onPostExecute(objs, result);
			}
		}

		@Override
		protected void onCancelled(Result result) {
			Object[] objs = objs();
			if (objs != null) {
				AsyncWeakTask.this.onCancelled(objs);
			}
		}
	}
}
