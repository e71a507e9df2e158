/*
 * Decodes image files in two steps. A bounds-only pass through decode reads the size, then a
 * power-of-two inSampleSize is chosen, and the real decode retries with larger samples if memory
 * runs out.
 */
package com.selvirel.lrdj.lib.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读本地图片文件，按需缩小采样，避免大图占满内存。
 */
public class MyBitmapFactory {

	/** 解码后的长边不超过这个像素数 */
	private static final int MAX_SIDE = 1280;

	/**
	 * 文件不存在、不是图片或内存不够时返回 null。长边超过 1280 时按 2 的幂缩小，
	 * 例如 4000x3000 的照片读成 1000x750。
	 */
	public static Bitmap decodeFile(String filePath) {
		if (filePath == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds no bitmap is returned; only outWidth and outHeight are filled,
		// and they stay non-positive when the file is missing or not an image.
		decode(filePath, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// Example: 2600x1000 gives 2600, then 1300, then 650 at sample 4, so the result is
		// 650x250.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		// A fresh Options object drops inJustDecodeBounds, so the next call returns pixels.
		options = new BitmapFactory.Options();
		// 内存不够时再缩小一半重试，最多试三次
		for (int i = 0; i < 3; i++) {
			options.inSampleSize = sample;
			try {
				// A null result that is not an OutOfMemoryError returns at once without retrying;
				// the three tries use samples s, 2s and 4s.
				return decode(filePath, options);
			} catch (OutOfMemoryError e) {
				System.gc();
				sample *= 2;
			}
		}
		return null;
	}

	/** 从文件流解码；文件打不开时返回 null（只读尺寸时 outWidth 为 -1） */
	private static Bitmap decode(String filePath, BitmapFactory.Options options) {
		InputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(filePath));
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// 忽略
				}
			}
		}
	}
}
