/*
 * Static helpers around an Android Context: hiding the soft keyboard for a ClearEditText, choosing
 * a cache directory path, reading the external storage root and reading the ANDROID_ID secure
 * setting.
 */
package com.selvirel.lrdj.lib.tools;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

import com.selvirel.lrdj.view.register.kindergarten.open.ClearEditText;

import java.io.File;

/**
 * 应用工具：键盘、缓存目录、SD卡目录、设备标识
 */
public class AppUtils {

    /** 关闭输入框的软键盘 */
    public static void closeKeyboard(Context context, ClearEditText editText) {
        // The hide request targets the window that holds editText, found through its window token.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** 应用缓存目录，以 / 结尾 */
    public static String getCachePath(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable, and then the
        // internal cache directory is used instead.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // The trailing separator lets callers append a file name directly, e.g. the cache path
        // plus "a.jpg".
        return dir.getAbsolutePath() + File.separator;
    }

    /** SD卡根目录 */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** 设备标识 */
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
