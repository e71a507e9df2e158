package com.selvirel.lrdj.lib.view.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 *
 */
public interface WheelViewAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * Get a View that displays an item of the wheel 
     * @param index the item index
     * @param cachedView the old view
     * @param parent the parent
     * @return the item of view
     */
    public View getItem(int index, View cachedView, ViewGroup parent);
    
    /**
     * Get a View that displays the empty item of the wheel if any
     * @param cachedView the old view
     * @param parent the parent
     * @return the empty item of view or null
     */
    public View getEmptyItem(View cachedView, ViewGroup parent);
    
    /**
     * Register an observer to monitor data setchanges
     * @param observer the observer
     */
    public void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Un-register an observer which has been registered with the adapter
     * via {@link WheelViewAdapter#registerDataSetObserver(DataSetObserver)} 
     * @param observer the observer
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
