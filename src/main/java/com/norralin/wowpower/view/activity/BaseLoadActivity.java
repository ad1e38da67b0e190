/*
 * Shows an animated loading image while a subclass's loader runs in the background. On success it
 * swaps in the subclass's result view; on failure it shows an error panel with a retry button.
 * onCreate is final, so subclasses plug in only through onCreateLoader, which supplies the loader,
 * and onCreateResult, which builds the view from the loaded data. The loader callbacks share the
 * wrap and llTotal containers and the mAnim animation with onCreate.
 */
package com.norralin.wowpower.view.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.fragment.BaseLoaderFragment;
import com.wowpower.tools.util.LogManager;
import com.wowpower.tools.view.adapterview.BaseLoaderCallbacks;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;
import com.wowpower.tools.view.adapterview.LoaderResult;

/**
 * Activity的基类，用于加载数据时实现一些通用UI效果。
 */
public abstract class BaseLoadActivity<D> extends BaseActivity {

	/**
	 * This is kept as a field so the success and failure callbacks can stop the animation started
	 * in onCreate.
	 */
	private AnimationDrawable mAnim = null;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baseload);
		// wrap is the outer container from the layout. llTotal is a vertical column inside it that
		// holds the loading image and, after a failure, the error views.
		final LinearLayout wrap = (LinearLayout) findViewById(R.id.llBaseLoad);

		final LinearLayout llTotal = new LinearLayout(BaseLoadActivity.this);
		llTotal.setGravity(Gravity.CENTER_HORIZONTAL);
		llTotal.setOrientation(LinearLayout.VERTICAL);
		wrap.addView(llTotal, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		ImageView img = new ImageView(this);
		img.setBackgroundResource(R.anim.baseload_loading);
		mAnim = (AnimationDrawable) img.getBackground();
		// start is posted to the image's message queue instead of being called at once, so the
		// frame animation begins only after onCreate has returned.
		img.post(new Runnable() {

			@Override
			public void run() {
				mAnim.start();
			}

		});
		llTotal.addView(img, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		// initLoader reuses an existing loader with this id, such as one kept across a
		// configuration change, instead of calling onCreateLoader again.
		getSupportLoaderManager().initLoader(88888888,
				null, new BaseLoaderCallbacks<D>() {

					@Override
					public Loader<LoaderResult<D>> onCreateLoader(int id,
							Bundle args) {
						return BaseLoadActivity.this.onCreateLoader();
					}

					@Override
					protected void onLoadSuccess(Loader<LoaderResult<D>> loader,
							D data, boolean isCache) {
						// Success clears all of wrap, including llTotal and the loading image, and
						// aligns content to the top so the result view takes their place.
						if (mAnim != null) {
							mAnim.stop();
						}
						wrap.removeAllViews();
						wrap.setGravity(Gravity.TOP);
						
						// The cast holds because the loader passed back is the one created by
						// onCreateLoader, which is declared to return a BaseTaskLoader.
						View view = BaseLoadActivity.this.onCreateResult((BaseTaskLoader<D>) loader,
								data);
						wrap.addView(view, new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT));
					}

					@Override
					protected void onLoadFailure(final Loader<LoaderResult<D>> loader, Exception error,
							boolean isCache) {
						LogManager.logE(BaseLoaderFragment.class,
								"do background load failed.", error);

						if (mAnim != null) {
							mAnim.stop();
						}
						// Failure clears only llTotal, which stays inside wrap and is refilled
						// with the error image, message and button. A second failure rebuilds the
						// panel from empty rather than stacking a second copy.
						llTotal.removeAllViews();
						llTotal.setGravity(Gravity.CENTER);
						llTotal.setOrientation(LinearLayout.VERTICAL);

						ImageView image = new ImageView(BaseLoadActivity.this);
						image.setBackgroundResource(R.drawable.network_error);
						// The error image is square because both sides use the same height
						// dimension.
						LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
								getResources()
										.getDimensionPixelSize(
												R.dimen.baseload_loading_error_height),
								getResources()
										.getDimensionPixelSize(
												R.dimen.baseload_loading_error_height));
						imgParams.gravity = Gravity.CENTER;
						llTotal.addView(image, imgParams);

						TextView tv = new TextView(BaseLoadActivity.this);
						int margin = getResources()
								.getDimensionPixelSize(
										R.dimen.baseload_loading_error_margin);
						tv.setPadding(margin, 0, margin, 0);
						tv.setText(R.string.baseload_load_failed);
						// One colour state list is shared by the message text and the button text.
						ColorStateList colors = getResources()
								.getColorStateList(R.color.search_change_text_color);
						tv.setTextColor(colors);
						tv.setTextSize(
								TypedValue.COMPLEX_UNIT_PX,
								getResources()
										.getDimensionPixelSize(
												R.dimen.baseload_loading_textSize));
						llTotal.addView(tv, new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT));

						Button btn = new Button(BaseLoadActivity.this);
						btn.setBackgroundResource(R.drawable.generic_btn_error_selector);
						btn.setText(R.string.baseload_load_btn_text);
						btn.setTextColor(colors);
						btn.setTextSize(
								TypedValue.COMPLEX_UNIT_PX,
								getResources()
										.getDimensionPixelSize(
												R.dimen.baseload_loading_textSize));
						LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
								getResources().getDimensionPixelSize(
										R.dimen.baseload_loading_btn_width),
								getResources().getDimensionPixelSize(
										R.dimen.baseload_loading_btn_height));
						btnParams.gravity = Gravity.CENTER;
						btnParams
								.setMargins(
										0,
										getResources()
												.getDimensionPixelSize(
														R.dimen.baseload_loading_error_margin),
										0, 0);
						btn.setPadding(0, 0, 0, 0);
						btn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Retrying restarts the same loader, so its result comes back
								// through these callbacks. The error panel stays visible until
								// onLoadSuccess clears wrap or a further failure rebuilds it.
								loader.forceLoad();
							}
						});
						llTotal.addView(btn, btnParams);
					}
				});
	}

	/**
	 * Create the loader that will do the heavy load work in background.
	 */
	protected abstract BaseTaskLoader<D> onCreateLoader();

	/**
	 * On background load success, it will call this method to generate results
	 * views.
	 * 
	 * @param data
	 */
	protected abstract View onCreateResult(BaseTaskLoader<D> loader, D data);
}
