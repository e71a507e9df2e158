/*
 * Produces a blurred background for a View. blurWHB center-crops the source bitmap into a new,
 * optionally eight-times smaller ARGB bitmap. blur then runs three horizontal-plus-vertical
 * box-blur passes over that bitmap's pixel array, and the result is set as the view's background
 * drawable. The source bitmap is only read; all changes happen on the fresh overlay.
 */
package com.selvirel.lrdj.lib.tools;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * 毛玻璃效果：把图片模糊后设为 View 的背景。
 */
public class FastBlur {

	/** 先缩小时的倍数 */
	private static final int DOWN_SCALE = 8;

	/**
	 * 把 src 居中裁成 width x height 的比例并模糊，设为 view 的背景。
	 * width/height 不大于 0 时用 view 的实际大小，再没有就用图片大小。
	 * downScale 为 true 时先缩小 8 倍再模糊，快很多，效果也更柔和。
	 */
	public static void blurWHB(Bitmap src, View view, int width, int height, boolean downScale, Resources res) {
		if (src == null || view == null) {
			return;
		}
		if (width <= 0) {
			width = view.getWidth() > 0 ? view.getWidth() : src.getWidth();
		}
		if (height <= 0) {
			height = view.getHeight() > 0 ? view.getHeight() : src.getHeight();
		}
		int scale = downScale ? DOWN_SCALE : 1;
		// Integer division can reach zero for tiny views, so each side is kept at least 1; e.g.
		// 720x1280 with downScale gives a 90x160 overlay.
		int w = Math.max(1, width / scale);
		int h = Math.max(1, height / scale);

		Bitmap overlay = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		// Drawing the cropped source rectangle into the whole overlay crops and scales in one
		// step, and the filter flag smooths the downscaling.
		canvas.drawBitmap(src, centerCrop(src.getWidth(), src.getHeight(), w, h), new Rect(0, 0, w, h),
				new Paint(Paint.FILTER_BITMAP_FLAG));
		// A radius of 3 on the 1/8-scale overlay spans about 24 original pixels, close to the 20
		// used at full size.
		blur(overlay, downScale ? 3 : 20);
		view.setBackgroundDrawable(new BitmapDrawable(res, overlay));
	}

	/** 源图中与目标宽高比相同、居中的那一块 */
	private static Rect centerCrop(int srcW, int srcH, int dstW, int dstH) {
		// Cross-multiplying compares aspect ratios without division, and long avoids int overflow
		// for large sizes. Example: a 1000x500 source into 90x160 gives cropW 281 and left 359, so
		// the rect is 359..640 by 0..500.
		if ((long) srcW * dstH > (long) srcH * dstW) {
			int cropW = (int) ((long) srcH * dstW / dstH);
			int left = (srcW - cropW) / 2;
			return new Rect(left, 0, left + cropW, srcH);
		} else {
			int cropH = (int) ((long) srcW * dstH / dstW);
			int top = (srcH - cropH) / 2;
			return new Rect(0, top, srcW, top + cropH);
		}
	}

	/** 横竖各做三遍盒式模糊（近似高斯模糊），直接改写 bitmap（须可写） */
	private static void blur(Bitmap bitmap, int radius) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		int[] temp = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 3; pass++) {
			// boxBlur reads only from its first array, so the passes alternate between pixels and
			// temp, and each pass ends back in pixels.
			boxBlur(pixels, temp, w, h, radius, true);
			boxBlur(temp, pixels, w, h, radius, false);
		}
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
	}

	/** 一个方向上的滑动窗口平均，边缘取最近的像素 */
	private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
		int lines = horizontal ? h : w;
		int len = horizontal ? w : h;
		int step = horizontal ? 1 : w;
		int div = 2 * r + 1;
		for (int line = 0; line < lines; line++) {
			int start = horizontal ? line * w : line;
			int sa = 0, sr = 0, sg = 0, sb = 0;
			// Edge pixels are repeated through clamp, so the first window of a line sums r copies
			// of pixel 0 plus pixels 0..r.
			for (int i = -r; i <= r; i++) {
				int p = in[start + clamp(i, len) * step];
				// The unsigned shift keeps alpha positive, because the top bit of an opaque ARGB
				// int is set.
				sa += p >>> 24;
				sr += (p >> 16) & 0xff;
				sg += (p >> 8) & 0xff;
				sb += p & 0xff;
			}
			for (int i = 0; i < len; i++) {
				// Each channel sum is at most 255 times div, so every average fits in 8 bits; for
				// r 3, div is 7. After writing pixel i the window slides: pixel i-r leaves and
				// pixel i+r+1 enters.
				out[start + i * step] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
				int pOut = in[start + clamp(i - r, len) * step];
				int pIn = in[start + clamp(i + r + 1, len) * step];
				sa += (pIn >>> 24) - (pOut >>> 24);
				sr += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
				sg += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
				sb += (pIn & 0xff) - (pOut & 0xff);
			}
		}
	}

	private static int clamp(int i, int len) {
		return i < 0 ? 0 : (i >= len ? len - 1 : i);
	}
}
