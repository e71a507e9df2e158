/*
 * Supplies wheel rows as a plain TextView or an inflated layout, filling the text view with a
 * subclass's getItemText and reusing any convertView it is given. Observers registered by a wheel
 * are only recorded in a list here.
 */
package com.selvirel.lrdj.lib.view.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字条目的滚轮适配器：每条是 itemResource 布局（NO_RESOURCE 时是一个 TextView），文字写进 id 为
 * itemTextResource 的 TextView（NO_RESOURCE 时写进条目本身）。子类给出 getItemsCount() 和 getItemText()。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /** 不指定布局 / 文字控件 */
    public static final int NO_RESOURCE = 0;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /** 第 index 条的文字 */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes return null, which WheelView skips when drawing.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A reused view keeps its existing layout; only its text is replaced.
        View view = convertView != null ? convertView : createView(parent);
        TextView textView = findTextView(view);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // Null text becomes empty so a reused view does not keep a previous row's text.
            textView.setText(text != null ? text : "");
        }
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    private View createView(ViewGroup parent) {
        if (itemResourceId == NO_RESOURCE) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(18);
            textView.setTextColor(0xff333333);
            return textView;
        }
        // attachToRoot is false, and WheelView always passes a null parent.
        return inflater.inflate(itemResourceId, parent, false);
    }

    private TextView findTextView(View view) {
        // If the id is set but not found, or is not a TextView, this returns null and the text is
        // left unchanged.
        View text = itemTextResourceId != NO_RESOURCE ? view.findViewById(itemTextResourceId) : view;
        return text instanceof TextView ? (TextView) text : null;
    }
}
