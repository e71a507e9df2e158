/*
 * Static helpers for checking whether a service is running, computing percentages and splitting a
 * millisecond gap into hours or minutes.
 */
package com.selvirel.lrdj.lib.tools;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;

public class Utils {
	/**
	 * 获取当前服务是否工作着
	 * 
	 * @param mContext
	 * @param serviceName
	 *            是包名+服务的类名
	 * @return true代表正在运行，false代表服务没有正在运行
	 */
	public static boolean isWorked(Context mContext, String serviceName) {
		MyLog.log();
		ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 30 running services reported by the system are searched.
		ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(30);
		for (int i = 0; i < runningService.size(); i++) {
			// Matches only on the fully qualified class name of the service.
			if (runningService.get(i).service.getClassName().toString().equals(serviceName)) {
				return true;
			}
		}
		return false;
	}

	public static Integer usedPercentFloat(float mForuseFlow, float cufforUseFlow) {
		Integer zhanbi;
		// Zero and one-sided zero inputs are handled before any division. For example, 30 and 70
		// give 30 / 100 * 100 = 30, while 5 and 0 give 100.
		if (mForuseFlow == 0 && cufforUseFlow == 0) {
			zhanbi = 0;
		} else if (cufforUseFlow == 0 && mForuseFlow != 0) {
			zhanbi = 100;
		} else if (cufforUseFlow != 0 && mForuseFlow == 0) {
			zhanbi = 0;
		} else {
			float ratio = mForuseFlow / (mForuseFlow + cufforUseFlow) * 100;
			// The cast truncates the fraction, so 33.9 becomes 33.
			zhanbi = (int) ratio;
		}
		return zhanbi;

	}

	public static int formatStringToInt(String numStr) {
		int i = numStr.length();
		while (--i >= 0) {
			if (!Character.isDigit(numStr.charAt(i))) {
			}
		}
		int num = Integer.parseInt(numStr);
		return num;
	}

	public static String thePercentage(String useds, String totals) {
		float used = Float.valueOf(useds);
		float total = Float.valueOf(totals);
		// The cast to int truncates, so "1" and "3" give 33.
		int percentage = (int) (100 * used / total);
		return percentage + "";
	}

	public static long comPreaTime_min(long larger, long smaller) {

		long diff = larger - smaller;// 这样得到的差值是毫秒级别

		// Takes whole days, then hours left over after whole days, then minutes left over after
		// whole hours. For example, 90,061,000 ms gives 1 day, 25 - 24 = 1 hour and 1501 - 1440 -
		// 60 = 1 minute.
		long days = diff / (1000 * 60 * 60 * 24);

		long hours = (diff / (1000 * 60 * 60)) - (days * 24);

		long minutes = (diff / (1000 * 60)) - (days * 24 * 60) - (hours * 60);

		return minutes;

	}
	public static long comPreaTime_hour(long larger, long smaller) {
		
		long diff = larger - smaller;// 这样得到的差值是毫秒级别
		
		long days = diff / (1000 * 60 * 60 * 24);
		
		// Returns only the hours left over after whole days, so 25 hours gives 1, not 25.
		long hours = (diff / (1000 * 60 * 60)) - (days * 24);
		return hours;
	}
}
