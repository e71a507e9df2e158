package com.selvirel.lrdj.lib.view.selectTimeWheelView.adapter;

/**
 * Wheel adapter interface
 *
 */
public interface WheelAdapter {
	
	/**
     * get maxitem length
     * 
     */
    public int getMaximumLength();
	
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
}
