/*
 * Adapter that fills a grid with one square thumbnail per photo path, taken from a list of
 * MyPhotoItemBean.
 */
package com.selvirel.lrdj.view.myalbum;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvirel.lrdj.beans.myalbum.MyPhotoItemBean;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj08.teacher.R;

import java.util.List;

/**
 * 我的相册：一天的照片缩略图宫格（四列，正方形格子）
 */
public class AlbumGridAdapter extends BaseAdapter {
    private Activity context;
    private List<MyPhotoItemBean> list;
    private LayoutInflater mInflater;

    public AlbumGridAdapter(Activity context, List<MyPhotoItemBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView img;
        if (convertView == null) {
            // Rows are reused when possible, but the ImageView is still looked up on every call
            // because no holder is kept.
            convertView = mInflater.inflate(R.layout.my_album_grid_item, null);
        }
        img = (ImageView) convertView.findViewById(R.id.img);
        // 四列平分屏宽
        int width = context.getResources().getDisplayMetrics().widthPixels / 4;
        // The cell is forced square from the screen width, for example 1080 px wide gives 270 by
        // 270.
        img.getLayoutParams().width = width;
        img.getLayoutParams().height = width;
        // A transparent drawable is used both while loading and on failure, so an empty cell shows
        // as blank.
        ImageUtil.Display(img, list.get(position).getFilePath(), R.drawable.drawable_transparent,
                R.drawable.drawable_transparent, false, null);
        return convertView;
    }
}
