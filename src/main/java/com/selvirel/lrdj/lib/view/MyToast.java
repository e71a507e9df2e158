package com.selvirel.lrdj.lib.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 单例 Toast：新的提示替换正在显示的提示
 */
public class MyToast {

    private static MyToast instance;

    private Toast toast;

    public static synchronized MyToast getInstance() {
        if (instance == null) {
            instance = new MyToast();
        }
        return instance;
    }

    public void showToast(Context context, String text, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.show();
    }
}
