/*
 * Wraps android.util.Log with a fixed tag: the log overloads print at debug level only while the
 * switch is on, and writeSystemLog prints at info level every time.
 */
package com.selvirel.lrdj.lib.tools;

import android.util.Log;

import com.selvirel.lrdj08.kindergarten.BuildConfig;

/**
 * 日志：log 只在调试开关打开时输出，writeSystemLog 总是写入系统日志
 */
public class MyLog {

    private static final String TAG = "lrdj";

    /** 调试日志开关 */
    public static boolean LOG_ON_OFF = BuildConfig.LOG_DEBUG;

    /** 输出调用位置 */
    public static void log() {
        // Index 0 is this method, where the Throwable is created, so index 1 is the code that
        // called log().
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        log(caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber());
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (LOG_ON_OFF) {
            // String.valueOf turns a null message into the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void writeSystemLog(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
