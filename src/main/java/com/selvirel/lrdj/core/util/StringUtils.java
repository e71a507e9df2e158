/*
 * Formats a millisecond duration as a media-player clock string.
 */
package com.selvirel.lrdj.core.util;

import java.util.Locale;

/**
 * 字符串工具：播放时间显示。
 */
public class StringUtils {

	/**
	 * 毫秒转成播放时间：不足一小时为 "mm:ss"，否则 "hh:mm:ss"，
	 * 例如 65000 为 "01:05"，3725000 为 "01:02:05"；负数按 0 算。
	 */
	public static String generateTime(long time) {
		// Integer division drops partial seconds, so 1999 ms shows as "00:01"; hours are not
		// capped at 24.
		long totalSeconds = Math.max(0, time) / 1000;
		long seconds = totalSeconds % 60;
		long minutes = (totalSeconds / 60) % 60;
		long hours = totalSeconds / 3600;
		if (hours > 0) {
			return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}
}
