/*
 * Thin static wrappers over Umeng's MobclickAgent: session resume and pause, online configuration
 * refresh and listener, error reports, process kill and crash capture.
 */
package com.selvirel.lrdj.core.util;

import android.content.Context;

import com.selvirel.lrdj.lib.tools.MyLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

public class UmengAnalyticsTools {

    public static final void umengMobclickAgentonResume(Context mContext) {
        MobclickAgent.onResume(mContext);
    }

    public static final void umengMobclickAgentonPause(Context mContext) {
        MobclickAgent.onPause(mContext);
    }

    public static final void umengMobclickAgentupdateOnlineConfig(Context mContext) {
        MobclickAgent.updateOnlineConfig(mContext);
    }

    /**
     * Despite its name, this overload only registers the listener for online configuration updates
     * and reports nothing.
     */
    public static final void umengMobclickAgentReportError(UmengOnlineConfigureListener umengOnlineConfigureListener) {
        MobclickAgent.setOnlineConfigureListener(umengOnlineConfigureListener);
    }

    public static final void umengMobclickAgentReportError(Context mContext, String errorStr) {
        MobclickAgent.reportError(mContext, errorStr);
    }

    public static final void umengMobclickAgentReportError(Context mContext, Throwable throwable) {
        MobclickAgent.reportError(mContext, throwable);
    }

    public static final void umengMobclickAgentonKillProcess(Context mContext) {
        MobclickAgent.onKillProcess(mContext);
    }

    public static void setTingUncaughtExceptionsb() {
        // Uncaught exceptions are captured by Umeng only when MyLog.LOG_ON_OFF is false, and left
        // uncaptured when it is true.
        MobclickAgent.setCatchUncaughtExceptions(!MyLog.LOG_ON_OFF);
    }

}
