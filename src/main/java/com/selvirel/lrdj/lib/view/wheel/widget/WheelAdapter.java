package com.selvirel.lrdj.lib.view.wheel.widget;

/**
 * Wheel adapter interface
 *
 */
public interface WheelAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     * 
     * @param index the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);

    /**
     * Returns the longest item length, used to size the wheel.
     */
    public int getMaximumLength();
}
