/*
 * Text wheel adapter over an array that tolerates nulls. A null array gives zero items. An
 * out-of-range index or a null element gives null text.
 */
package com.selvirel.lrdj.lib.view.pickview;

/**
 * 数组做数据的滚轮适配器，条目文字为各元素的 toString()
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private T[] items;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items != null ? items.length : 0;
    }

    @Override
    public String getItem(int index) {
        if (items != null && index >= 0 && index < items.length && items[index] != null) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // Scans every item, skipping nulls; an empty or null array yields 0.
        int max = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            String item = getItem(i);
            if (item != null) {
                max = Math.max(max, item.length());
            }
        }
        return max;
    }
}
