/*
 * Keeps one Toast in a lazily created singleton, so each showToast cancels the previous message
 * before showing the new one; calls from other threads are reposted to the main thread.
 */
package com.selvirel.lrdj.lib.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 单例 Toast：新的提示替换正在显示的提示
 */
public class MyToast {

    private static MyToast instance;

    private Toast toast;

    /**
     * synchronized makes concurrent first calls create only one instance.
     */
    public static synchronized MyToast getInstance() {
        if (instance == null) {
            instance = new MyToast();
        }
        return instance;
    }

    public void showToast(final Context context, final String text, final int duration) {
        // 上传等在后台线程回调的提示转到主线程显示
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The posted runnable re-enters showToast on the main thread, so the toast field is
            // only read and written there.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, text, duration);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps the stored Toast from referring to the caller's Activity.
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.show();
    }
}
