/*
 * Ties the base wheel to WheelMain's number adapter. The base class reads count and text through
 * the overrides at the end, which delegate to the adapter field. Change listeners are wrapped so
 * callbacks receive this type, which WheelMain's day-update listener expects.
 */
package com.selvirel.lrdj.lib.view.selectTimeWheelView;

import android.content.Context;
import android.util.AttributeSet;

import com.selvirel.lrdj.lib.view.selectTimeWheelView.adapter.WheelAdapter;

/**
 * 日期/时间选择（WheelMain）用的滚轮。滚动、绘制都在 wheel.widget.WheelView 里，
 * 这里只接本包的文字适配器 adapter.WheelAdapter 和本包的 OnWheelChangedListener。
 */
public class WheelView extends com.selvirel.lrdj.lib.view.wheel.widget.WheelView {

    private WheelAdapter adapter;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Refresh after the swap so the base wheel rereads count and text.
        itemsChanged();
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        addChangingListener(new com.selvirel.lrdj.lib.view.wheel.widget.OnWheelChangedListener() {
            @Override
            public void onChanged(com.selvirel.lrdj.lib.view.wheel.widget.WheelView wheel, int oldValue, int newValue) {
                // Passes this subclass in place of the base wheel argument; the old and new
                // indexes go through unchanged.
                listener.onChanged(WheelView.this, oldValue, newValue);
            }
        });
    }

    @Override
    protected int getItemsCount() {
        // With no adapter the wheel is empty.
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return adapter != null ? adapter.getItem(index) : null;
    }
}
