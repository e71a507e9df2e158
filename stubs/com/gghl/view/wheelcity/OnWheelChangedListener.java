// Stand-in for the gghl wheel widgets (not served by any registry).
// 代替 gghl 滚轮控件库（没有任何仓库提供）的小实现：选中项变化的监听器。
package com.gghl.view.wheelcity;

public interface OnWheelChangedListener {
    /**
     * 当前项变了（拖动滚动中或 setCurrentItem 时）
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
