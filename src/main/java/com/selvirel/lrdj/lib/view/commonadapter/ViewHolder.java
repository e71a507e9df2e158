/*
 * Wraps one inflated row and caches its child views by id, so rebinding through the chainable
 * setters skips repeated findViewById calls. The holder is stored as the row's tag, which is how
 * get recognises a recycled row and returns the same holder and cache. Every setter looks its
 * child up through getView and returns this.
 */
package com.selvirel.lrdj.lib.view.commonadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * CommonAdapter 的条目视图持有者：缓存按 id 找到的子控件，并提供常用的赋值方法
 */
public class ViewHolder {

    private final SparseArray<View> mViews;
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.mViews = new SparseArray<View>();
        // attachToRoot false lets the parent supply layout params without adding the row; the list
        // adds it itself.
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 取得 convertView 上的 ViewHolder，没有就新建条目视图
     */
    static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A recycled view whose tag is something else gets a fresh row instead of a failed cast.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 按 id 取子控件（缓存）
     */
    @SuppressWarnings("unchecked")
    private <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // An id that is not found stores null, which reads back as a miss, so that id is searched
        // again on every call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: an id whose view is not the caller's type fails with
        // ClassCastException where the result is assigned, as in setText.
        return (V) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // GONE also frees the space the view took in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setScaleType(int viewId, ImageView.ScaleType scaleType) {
        ImageView view = getView(viewId);
        view.setScaleType(scaleType);
        return this;
    }

    /**
     * 给条目中的列表 / 网格设置适配器
     */
    public ViewHolder setAdapter(int viewId, ListAdapter adapter) {
        AbsListView view = getView(viewId);
        view.setAdapter(adapter);
        return this;
    }

    /**
     * 用 ImageLoader 加载网络 / 本地图片到 ImageView
     */
    public ViewHolder loadImage(int viewId, String url, ImageLoadingListener listener) {
        ImageView view = getView(viewId);
        // ImageLoader must have been initialised with a configuration before this runs.
        ImageLoader.getInstance().displayImage(url, view, listener);
        return this;
    }
}
