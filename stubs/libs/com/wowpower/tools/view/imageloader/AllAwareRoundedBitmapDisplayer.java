// Stand-in written for this project for the unavailable library class com.wowpower.tools.view.imageloader.AllAwareRoundedBitmapDisplayer.
package com.wowpower.tools.view.imageloader;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows the bitmap with rounded corners in any kind of ImageAware, not only in image views.
 */
public class AllAwareRoundedBitmapDisplayer extends RoundedBitmapDisplayer {

	public AllAwareRoundedBitmapDisplayer(int cornerRadiusPixels) {
		super(cornerRadiusPixels);
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		imageAware.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius, margin));
	}
}
