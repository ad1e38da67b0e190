// Stand-in written for this project for the unavailable library class com.wowpower.tools.view.imageloader.TransitionBitmapDisplayer.
package com.wowpower.tools.view.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows the bitmap by cross-fading from the loading drawable, for the sources chosen; from the
 * others it shows at once.
 */
public class TransitionBitmapDisplayer implements BitmapDisplayer {
	private final int mLoadingDrawableResId;

	private final int mDurationMillis;

	private final boolean mAnimateFromNetwork;

	private final boolean mAnimateFromDisk;

	private final boolean mAnimateFromMemory;

	public TransitionBitmapDisplayer(int loadingDrawableResId, int durationMillis, boolean animateFromNetwork,
			boolean animateFromDisk, boolean animateFromMemory) {
		mLoadingDrawableResId = loadingDrawableResId;
		mDurationMillis = durationMillis;
		mAnimateFromNetwork = animateFromNetwork;
		mAnimateFromDisk = animateFromDisk;
		mAnimateFromMemory = animateFromMemory;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		View view = imageAware.getWrappedView();
		Resources res = view == null ? null : view.getResources();
		Drawable end = toDrawable(bitmap, res);
		boolean animate = (loadedFrom == LoadedFrom.NETWORK && mAnimateFromNetwork)
				|| (loadedFrom == LoadedFrom.DISC_CACHE && mAnimateFromDisk)
				|| (loadedFrom == LoadedFrom.MEMORY_CACHE && mAnimateFromMemory);
		if (animate && res != null) {
			@SuppressWarnings("deprecation")
			Drawable start = res.getDrawable(mLoadingDrawableResId);
			TransitionDrawable transition = new TransitionDrawable(new Drawable[] { start, end });
			transition.setCrossFadeEnabled(true);
			imageAware.setImageDrawable(transition);
			transition.startTransition(mDurationMillis);
		} else {
			imageAware.setImageDrawable(end);
		}
	}

	/** The drawable that shows the bitmap. */
	protected Drawable toDrawable(Bitmap bitmap, Resources res) {
		return new BitmapDrawable(res, bitmap);
	}
}
