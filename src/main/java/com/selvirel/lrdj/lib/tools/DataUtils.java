/*
 * Static helpers for rounding numbers, checking for empty values, building fixed tables of
 * condition labels, and sizing images by screen width. The sizing methods read the screen width
 * and height saved as ints in the PHONE_DISPLAY preferences file and fall back to defaults when
 * they are absent. Image widths are then derived from the screen width through DipUtil.Px2dp.
 */
package com.selvirel.lrdj.lib.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

public class DataUtils {

	public static double FormatDouble(double d, int newScale) {
		// new BigDecimal(double) keeps the exact binary value, so 2.675 (stored as 2.67499...)
		// rounds to 2.67 at scale 2, not 2.68.
		BigDecimal big = new BigDecimal(d);
		return big.setScale(newScale, RoundingMode.HALF_UP).doubleValue();
	}

	public static String GetImgDisplay(Context con) {
		SharedPreferences settings = con.getSharedPreferences(Constant.PHONE_DISPLAY,	Context.MODE_PRIVATE);
		int w = settings.getInt(Constant.SCREEN_W, 800);
		int h = settings.getInt(Constant.SCREEN_H, 1280);
		// Matching is on the exact "WxH" text, so 1280x720 differs from 720x1280; for example, 720
		// and 1280 give "7", and any size not listed, including the 800x1280 defaults, gives "8".
		String str = w + "x" + h;
		String imgDisplay = "8";
		if (str.equals("320x480")) {
			imgDisplay = "1";
		} else if (str.equals("480x800")) {
			imgDisplay = "2";
		} else if (str.equals("480x854")) {
			imgDisplay = "3";
		} else if (str.equals("540x960")) {
			imgDisplay = "4";
		} else if (str.equals("640x960")) {
			imgDisplay = "5";
		} else if (str.equals("640x1136")) {
			imgDisplay = "6";
		} else if (str.equals("720x1280")) {
			imgDisplay = "7";
		} else if (str.equals("800x1280")) {
			imgDisplay = "8";
		} else if (str.equals("2048x1536")) {
			imgDisplay = "9";
		}
		return imgDisplay;
	}

	/**
	 * 获取闲置品成色列表
	 */
	public static SparseArray<String> GetSalePurities() {
		SparseArray<String> list = new SparseArray<String>();
		// Keys run from 10 down to 1 here, but SparseArray keeps its keys sorted in ascending
		// order whatever the insert order.
		list.put(10, "全新");
		list.put(9, "九成新");
		list.put(8, "八成新");
		list.put(7, "七成新");
		list.put(6, "六成新");
		list.put(5, "五成新");
		list.put(4, "四成新");
		list.put(3, "三成新");
		list.put(2, "二成新");
		list.put(1, "一成新");
		return list;
	}

	/**
	 * 获取闲置收成色列表
	 */
	public static SparseArray<String> GetBuyPurities() {
		SparseArray<String> list = new SparseArray<String>();
		list.put(10, "全新");
		list.put(9, "九成新");
		list.put(8, "八成新");
		list.put(7, "七成新");
		list.put(6, "六成新");
		list.put(5, "五成新");
		list.put(4, "四成新");
		list.put(3, "三成新");
		list.put(2, "二成新");
		list.put(1, "一成新");
		// Same table as GetSalePurities, plus key 0, which is only offered here.
		list.put(0, "不限");
		return list;
	}

	public static boolean isEmptyString(String str) {
		// Trims first, so text made only of whitespace counts as empty.
		return str == null || str.trim().equals("");
	}

	public static boolean isEmptyArray(Object[] arr) {
		return arr == null || arr.length <= 0;
	}

	public static boolean isEmptyList(List<?> list) {
		return list == null || list.size() <= 0;
	}

	public static boolean isEmptyMap(Map<?, ?> map){
		return map == null || map.size() <= 0;
	}

	public static float getChatImgWidth(Context con, boolean detail) {
		SharedPreferences settings = con.getSharedPreferences(	Constant.PHONE_DISPLAY, Context.MODE_PRIVATE);
		int screen_width = settings.getInt(Constant.SCREEN_W, 480);
		float screen_width_dp = DipUtil.Px2dp(con, screen_width);
		// Subtracts 90 dp (110 in detail) and then splits the rest across three; if the converted
		// width is 360, that gives 90, or about 83.3 in detail.
		float width = screen_width_dp - 90;
		if (detail) {
			width = screen_width_dp - 110;
		}
		return width / 3.0f;
	}

	/**
	 * 表情图片显示大小
	 */
	public static float getPraiseImgWidth(Context con) {
		SharedPreferences settings = con.getSharedPreferences(
				Constant.PHONE_DISPLAY, Context.MODE_PRIVATE);
		int screen_width = settings.getInt(Constant.SCREEN_W, 480);
		float screen_width_dp = DipUtil.Px2dp(con, screen_width);
		float width = screen_width_dp - 90;
		// Same margin as chat images but eight per row, so a converted width of 360 gives 33.75.
		return width / 8.0f;
	}
}
