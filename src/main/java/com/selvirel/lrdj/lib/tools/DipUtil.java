/*
 * Converts between dp and px using the display density of the given Context.
 */
package com.selvirel.lrdj.lib.tools;

import android.content.Context;

/**
 * dp 与 px 互换。dp→px 沿用 FileUtils.dip2px（取整舍去小数）。
 */
public class DipUtil {

	/** dp 转 px，例如密度 2 时 280dp 为 560px */
	public static int Dp2px(Context context, int dp) {
		return FileUtils.dip2px(context, dp);
	}

	/** px 转 dp，保留小数，例如密度 2 时 720px 为 360dp */
	public static float Px2dp(Context context, int px) {
		float density = context.getResources().getDisplayMetrics().density;
		// Plain float division keeps the fraction: at density 1.5, 100px gives about 66.67dp.
		return px / density;
	}
}
