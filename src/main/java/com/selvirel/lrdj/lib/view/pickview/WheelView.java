/*
 * Ties the base wheel to this package's WheelAdapter. The base class asks for count and text
 * through the two overrides at the end, which read the adapter field, so setAdapter has to refresh
 * the base wheel after swapping it. Scroll listeners are wrapped so callbacks receive this
 * pickview type instead of the base type.
 */
package com.selvirel.lrdj.lib.view.pickview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * PickerView 用的滚轮。滚动、绘制都在 wheel.widget.WheelView 里，
 * 这里只接本包的文字适配器 WheelAdapter 和本包的 OnWheelScrollListener。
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

    /** 设置数据，null 表示清空 */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Refresh after the swap so the base wheel rereads getItemsCount and getItemText.
        itemsChanged();
    }

    /** 两个滚轮并排时字号小一些，单个滚轮时用正常字号 */
    public void setDouble(boolean isDouble) {
        // 16 sp or 18 sp converted to pixels: at a scaled density of 2.0 that is 32 or 36.
        setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, isDouble ? 16 : 18,
                getResources().getDisplayMetrics()));
    }

    public void addScrollingListener(final OnWheelScrollListener listener) {
        // Each call registers a new wrapper that hands the listener this view, not the base
        // class's wheel argument.
        addScrollingListener(new com.selvirel.lrdj.lib.view.wheel.widget.OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(com.selvirel.lrdj.lib.view.wheel.widget.WheelView wheel) {
                listener.onScrollingStarted(WheelView.this);
            }

            @Override
            public void onScrollingFinished(com.selvirel.lrdj.lib.view.wheel.widget.WheelView wheel) {
                listener.onScrollingFinished(WheelView.this);
            }
        });
    }

    @Override
    protected int getItemsCount() {
        // With no adapter the wheel is empty and has no text.
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return adapter != null ? adapter.getItem(index) : null;
    }
}
