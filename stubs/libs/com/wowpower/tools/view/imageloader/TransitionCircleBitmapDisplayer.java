// Stand-in written for this project for the unavailable library class com.wowpower.tools.view.imageloader.TransitionCircleBitmapDisplayer.
package com.wowpower.tools.view.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Shows the bitmap cropped to a circle, cross-fading from the loading drawable when it was loaded
 * from the network or the disk cache.
 */
public class TransitionCircleBitmapDisplayer extends TransitionBitmapDisplayer {

	public TransitionCircleBitmapDisplayer(int loadingDrawableResId, int durationMillis) {
		super(loadingDrawableResId, durationMillis, true, true, false);
	}

	@Override
	protected Drawable toDrawable(Bitmap bitmap, Resources res) {
		return new CircleBitmapDisplayer.CircleDrawable(bitmap, null, 0);
	}
}
