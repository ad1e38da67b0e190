/*
 * Base for fragments whose content comes from a background loader. onCreateView is final and
 * returns a wrapper that first shows an animated loading image and starts the subclass's loader
 * through the loader manager. On the first success the loading column is swapped for the subclass
 * view. On the first failure it becomes an error image, a message and a retry button.
 * isCreateResult separates that first delivery from later ones, which go to onUpdateResult or
 * onUpdateFailed instead.
 */
package com.norralin.wowpower.fragment;

import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.wowpower.tools.util.LogManager;
import com.wowpower.tools.view.adapterview.BaseLoaderCallbacks;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;
import com.wowpower.tools.view.adapterview.LoaderResult;

abstract public class BaseLoaderFragment<D> extends BaseFragment {
	/**
	 * Kept so the callbacks can stop the loading animation once a result or failure arrives.
	 */
	private AnimationDrawable mAnim = null;

	/**
	 * Stays false until a success builds the content view; a failure leaves it false so a
	 * successful retry still builds content. It is reset on every onCreateView so a new view
	 * starts in the loading state.
	 */
	private boolean isCreateResult = false;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		isCreateResult = false;

		// wrap is the returned root and stays for the view's life, while its children change from
		// loading column to result view.
		final LinearLayout wrap = new LinearLayout(getActivity());
		wrap.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		wrap.setGravity(Gravity.CENTER);
		wrap.setBackgroundResource(R.drawable.transparent);

		final LinearLayout llTotal = new LinearLayout(getActivity());
		llTotal.setGravity(Gravity.CENTER_HORIZONTAL);
		llTotal.setOrientation(LinearLayout.VERTICAL);
		wrap.addView(llTotal, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		//add image anim to show loading
		ImageView img = new ImageView(getActivity());
		img.setBackgroundResource(R.anim.baseload_loading);
		// The cast requires the background resource to be an animation list.
		mAnim = (AnimationDrawable) img.getBackground();
		// Starting is posted so it runs from the message queue after the image has been added and
		// attached, not during view creation.
		img.post(new Runnable() {

			@Override
			public void run() {
				mAnim.start();
			}
		});
		llTotal.addView(img, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		//add loader
		getLoaderManager().initLoader(7448738, null, new BaseLoaderCallbacks<D>() {

			public Loader<LoaderResult<D>> onCreateLoader(int id, Bundle args) {
				return BaseLoaderFragment.this.onCreateLoader();
			};

			protected void onLoadSuccess(Loader<LoaderResult<D>> loader, D data, boolean isRefresh) {
				// First success builds the content; any later delivery, for example after the
				// loader reloads, goes to onUpdateResult and leaves the view in place.
				if (isCreateResult) {
					onUpdateResult((BaseTaskLoader<D>) loader, data, isRefresh);
				} else {
					isCreateResult = true;
					if (mAnim != null) {
						mAnim.stop();
					}
					// Drops the loading column; top gravity lets the full-size result start at the
					// top.
					wrap.removeAllViews();
					wrap.setGravity(Gravity.TOP);
					View view = onCreateResult((BaseTaskLoader<D>) loader, data);
					wrap.addView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				}
			};

			// Once content exists, a failure only reaches onUpdateFailed and the content view
			// stays on screen.
			protected void onLoadFailure(Loader<LoaderResult<D>> loader, Exception exception, boolean isRefresh) {
				if (isCreateResult) {
					onUpdateFailed((BaseTaskLoader<D>) loader, exception, isRefresh);
				} else {
					LogManager.logE(BaseLoaderFragment.class, "do background load failed.", exception);
					if (mAnim != null) {
						mAnim.stop();
					}
					// Clearing first keeps repeated failures from stacking error views; wrap stays
					// centered, so the error block sits in the middle.
					llTotal.removeAllViews();
					llTotal.setGravity(Gravity.CENTER);
					llTotal.setOrientation(LinearLayout.VERTICAL);

					ImageView image = new ImageView(getActivity());
					image.setBackgroundResource(R.drawable.network_error);
					// Square image, using the height dimension for both sides.
					LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
							getActivity().getResources().getDimensionPixelSize(R.dimen.baseload_loading_error_height), getActivity().getResources()
									.getDimensionPixelSize(R.dimen.baseload_loading_error_height));
					imgParams.gravity = Gravity.CENTER;
					llTotal.addView(image, imgParams);

					TextView tv = new TextView(getActivity());
					int margin = getActivity().getResources().getDimensionPixelSize(R.dimen.baseload_loading_error_margin);
					tv.setPadding(margin, 0, margin, 0);
					tv.setText(R.string.baseload_load_failed);
					ColorStateList colors = getActivity().getResources().getColorStateList(R.color.search_change_text_color);
					tv.setTextColor(colors);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getActivity().getResources().getDimensionPixelSize(R.dimen.baseload_loading_textSize));
					llTotal.addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

					Button btn = new Button(getActivity());
					btn.setBackgroundResource(R.drawable.generic_btn_error_selector);
					btn.setText(R.string.baseload_load_btn_text);
					btn.setTextColor(colors);
					btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getActivity().getResources().getDimensionPixelSize(R.dimen.baseload_loading_textSize));
					LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(getActivity().getResources().getDimensionPixelSize(
							R.dimen.baseload_loading_btn_width), getActivity().getResources().getDimensionPixelSize(R.dimen.baseload_loading_btn_height));
					btnParams.gravity = Gravity.CENTER;
					btnParams.setMargins(0, getActivity().getResources().getDimensionPixelSize(R.dimen.baseload_loading_error_margin), 0, 0);
					btn.setPadding(0, 0, 0, 0);
					btn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Reruns the same loader; its result returns through these callbacks,
							// and because isCreateResult is still false, a success replaces the
							// error block with content while another failure rebuilds the error
							// block.
							loader.forceLoad();
						}
					});
					llTotal.addView(btn, btnParams);
				}
			};
		});
		return wrap;
	}

	/**
	 * No-op by default; override to refresh existing content from later deliveries.
	 */
	protected void onUpdateResult(BaseTaskLoader<D> loader, D data, boolean isRefresh) {
	};

	/**
	 * No-op by default, so later failures leave the shown content unchanged.
	 */
	protected void onUpdateFailed(BaseTaskLoader<D> loader, Exception e, boolean isRefresh) {
	};

	/**
	 * Called only when the loader manager has no loader for this fragment's id yet.
	 */
	abstract protected BaseTaskLoader<D> onCreateLoader();

	/**
	 * Called at most once per created view, on the first success; the returned view is added to
	 * fill wrap.
	 */
	abstract protected View onCreateResult(BaseTaskLoader<D> loader, D data);

}
