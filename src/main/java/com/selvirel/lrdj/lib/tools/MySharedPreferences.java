/*
 * Opens three named SharedPreferences files for user information, cache and push data, each in
 * multi-process mode. The files are looked up from the given context on every call.
 */
package com.selvirel.lrdj.lib.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferences {
	/**
	 * Public so that callers can open the push file by name without going through getPushInstance.
	 */
	public static final String USER_PUSH = "PREFERENCES_PUSH";

	private static final String USER_INFORMATION = "USER_INFORMATION";
	
	private static final String USER_CACHE = "USER_CACHE";

	private static SharedPreferences userInfoSharedPreference;

	private static SharedPreferences userCacheSharedPreference;
	
	private static SharedPreferences userPushPreference;

	/**
	 * Asks the context again on each call instead of reading the static fields above.
	 */
	public static SharedPreferences getInformationInstance(Context context) {
		return context.getSharedPreferences(USER_INFORMATION, Context.MODE_MULTI_PROCESS);
	}

	public static SharedPreferences getCacheInstance(Context context) {
		return context.getSharedPreferences(USER_CACHE, Context.MODE_MULTI_PROCESS);
	}
	
	
	public static SharedPreferences getPushInstance(Context context) {
		return context.getSharedPreferences(USER_PUSH, Context.MODE_MULTI_PROCESS);
	}

}
