/*
 * Single-column ListView panel that keeps a selected row and reports clicks to an
 * OnSelectListener. Its rows come from a TextListAdapter over the items array. ExpandTabView calls
 * show() when the panel opens, which scrolls to the selected row.
 */
package com.selvirel.lrdj.view.lessonplan.menu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selvirel.lrdj08.teacher.R;

import java.util.Arrays;

/**
 * ExpandTabView 的单列下拉面板：items 为显示文字，itemsValue 为对应的值；
 * 点击某项后回调 getValue(值, 文字)。默认选中第一项。
 */
public class ViewLeft extends LinearLayout implements ViewBaseAction {

    /** 选中回调 */
    public interface OnSelectListener {
        /**
         * The first argument carries the itemsValue entry, not a distance; the second carries the
         * shown text.
         */
        public void getValue(String distance, String showText);
    }

    private final String[] mItems;
    private final String[] mItemsValue;
    private final ListView mListView;
    private final ExpandTabView.TextListAdapter mAdapter;
    private OnSelectListener mOnSelectListener;

    public ViewLeft(Context context, String[] items, String[] itemsValue) {
        super(context);
        // Null arrays are treated as empty, which gives an empty list.
        mItems = items == null ? new String[0] : items;
        mItemsValue = itemsValue == null ? new String[0] : itemsValue;
        LayoutInflater.from(context).inflate(R.layout.view_left, this, true);
        mListView = (ListView) findViewById(R.id.view_left_listview);
        mAdapter = new ExpandTabView.TextListAdapter(context, Arrays.asList(mItems), null);
        if (mItems.length > 0) {
            // The first row starts selected, before any click or listener.
            mAdapter.setSelected(0);
        }
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection changes even when no listener is set.
                mAdapter.setSelected(position);
                if (mOnSelectListener != null) {
                    // When itemsValue is shorter, the text doubles as the value: items {A, B, C}
                    // with values {1, 2} report (1, A) for A and (C, C) for C.
                    String value = position < mItemsValue.length ? mItemsValue[position] : mItems[position];
                    mOnSelectListener.getValue(value, mItems[position]);
                }
            }
        });
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    @Override
    public void show() {
        // 展开时让选中项可见
        int selected = mAdapter.getSelected();
        if (selected >= 0) {
            mListView.setSelection(selected);
        }
    }

    /**
     * Nothing is undone on close; the selection stays for the next show().
     */
    @Override
    public void hide() {
    }
}
