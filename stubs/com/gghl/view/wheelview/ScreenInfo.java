// Stand-in for the gghl wheel widgets (not served by any registry).
// 代替 gghl 滚轮控件库（没有任何仓库提供）的小实现：屏幕尺寸，用项目自己的 ScreenInfo。
package com.gghl.view.wheelview;

import android.app.Activity;

public class ScreenInfo extends com.selvirel.lrdj.lib.view.selectTimeWheelView.ScreenInfo {

    public ScreenInfo(Activity activity) {
        super(activity);
    }
}
