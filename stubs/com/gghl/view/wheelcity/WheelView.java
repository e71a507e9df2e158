// Stand-in for the gghl wheel widgets (not served by any registry).
// 代替 gghl 滚轮控件库（没有任何仓库提供）的小实现：滚轮控件。
// 滚动、绘制用项目自己的 com.selvirel.lrdj.lib.view.wheel.widget.WheelView，
// setViewAdapter / setCurrentItem / getCurrentItem / setVisibleItems 都继承自它；
// AbstractWheelTextAdapter 实现了它的 WheelViewAdapter。
package com.gghl.view.wheelcity;

import android.content.Context;
import android.util.AttributeSet;

public class WheelView extends com.selvirel.lrdj.lib.view.wheel.widget.WheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        addChangingListener(new com.selvirel.lrdj.lib.view.wheel.widget.OnWheelChangedListener() {
            @Override
            public void onChanged(com.selvirel.lrdj.lib.view.wheel.widget.WheelView wheel, int oldValue, int newValue) {
                listener.onChanged(WheelView.this, oldValue, newValue);
            }
        });
    }
}
