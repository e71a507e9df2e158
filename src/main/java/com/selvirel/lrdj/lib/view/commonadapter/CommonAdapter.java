/*
 * Binds a list of items to rows inflated from one layout: getView fetches or creates a ViewHolder
 * for the recycled row and hands it, with the item, to the subclass's convert. A null list is
 * replaced by an empty one, so getCount never sees null.
 */
package com.selvirel.lrdj.lib.view.commonadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用适配器：每个条目用同一个布局 layoutId，子类在 convert 里通过 ViewHolder 填数据。
 * 条目视图会复用（convertView），所以 convert 里要把每个控件的状态都设一遍。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private List<T> mDatas;
    private final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
        this.mItemLayoutId = itemLayoutId;
    }

    /**
     * 替换数据（调用者再 notifyDataSetChanged）
     */
    public void setList(List<T> datas) {
        // The caller's list is kept by reference, so later edits to it show up after
        // notifyDataSetChanged.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is only a hint; ViewHolder.get inflates a new row when it is null or carries
        // no ViewHolder tag.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    /**
     * 把 item 的数据填到 holder 的条目视图上
     */
    public abstract void convert(ViewHolder holder, T item);
}
