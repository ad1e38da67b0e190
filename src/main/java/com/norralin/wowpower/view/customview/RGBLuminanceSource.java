/*
 * Converts a Bitmap once, in the constructor, into a row-major byte array of grey levels; getRow
 * copies one row out of it and getMatrix returns the whole array.
 */
package com.norralin.wowpower.view.customview;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * zxing 的亮度源：把 Bitmap 的 ARGB 像素换成 0-255 的亮度，供 HybridBinarizer 解析二维码。
 * 透明像素按白底合成，透明背景的图片不会变成黑框。
 */
public class RGBLuminanceSource extends LuminanceSource {
	private final byte[] luminances;

	public RGBLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		luminances = new byte[width * height];
		for (int i = 0; i < pixels.length; i++) {
			int pixel = pixels[i];
			int a = (pixel >>> 24) & 0xff;
			int r = (pixel >> 16) & 0xff;
			int g = (pixel >> 8) & 0xff;
			int b = pixel & 0xff;
			// 绿色权重加倍的近似亮度
			int luminance = (r + 2 * g + b) >> 2;
			// Composites onto white: a=255 keeps the luminance, a=0 gives 255. E.g. luminance 0 at
			// a=128 becomes (0 + 255*127)/255 = 127.
			luminance = (luminance * a + 0xff * (0xff - a)) / 0xff;
			// Stored as unsigned bytes, so 255 becomes the byte -1.
			luminances[i] = (byte) luminance;
		}
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		if (y < 0 || y >= getHeight()) {
			throw new IllegalArgumentException("Requested row is outside the image: " + y);
		}
		int width = getWidth();
		// A missing or too-short buffer is replaced; a larger one is reused, and only its first
		// width bytes are written.
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		System.arraycopy(luminances, y * width, row, 0, width);
		return row;
	}

	@Override
	public byte[] getMatrix() {
		return luminances;
	}
}
