/*
 * Reads the display height in pixels once, in the constructor; the value is not refreshed later.
 */
package com.selvirel.lrdj.lib.view.selectTimeWheelView;

import android.app.Activity;

/**
 * 屏幕尺寸（像素）
 */
public class ScreenInfo {

    private int height;

    public ScreenInfo(Activity activity) {
        height = activity.getResources().getDisplayMetrics().heightPixels;
    }

    public int getHeight() {
        return height;
    }
}
