/*
 * Names string keys for push, download and display settings; each value repeats its constant's
 * name.
 */
package com.selvirel.lrdj.core.config;

public class PreferencesConfig {
	/** 推送启动状态 **/
	public static final String START_CLIENT = "START_CLIENT";
	public static final String PUSHIDS = "PUSHIDS"; // 推送ids
	public static final String SHERDCYCLE = "SHERDCYCLE"; // 推送周期
	public static final String FIRSTTIME = "FIRSTTIME"; // 首次时间
	public static final String NEXTTIME = "NEXTTIME"; // 下次时间
	public static final String MONTHSWITCH = "MONTHSWITCH"; // 月总开关
	public static final String DOWNLOADOVER = "DOWNLOADOVER"; // 是否下载完毕
	public static final String PROGRESS_RATE = "PROGRESS_RATE";// 下载进度状态
	public static final String NIGHTSWITCH = "NIGHTSWITCH"; // 夜间模式
	public static final String PUSHSWITCH = "PUSHSWITCH"; // 推送开关
	/**
	 * PUSHSWITCH and PUSH_ENABLE carry the same remark but have different values, so they are
	 * separate keys.
	 */
	public static final String PUSH_CID = "PUSH_CID";
    public static final String PUSH_ENABLE = "PUSH_ENABLE"; //推送开关
}
