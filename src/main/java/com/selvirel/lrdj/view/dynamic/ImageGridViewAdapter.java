/*
 * Adapter for a grid of picture thumbnails. Each cell's ImageView is sized from itemWidth and
 * itemHeight and loads its item's file path through ImageUtil.Display. setGridviewItemWith changes
 * that size and redraws every cell.
 */
package com.selvirel.lrdj.view.dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvirel.lrdj.beans.dynamic.dynamicPicItem;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj08.teacher.R;

import java.util.List;

/**
 * 动态图片九宫格：每格显示一张缩略图，格子宽高由调用方给出（单张图时更宽）
 */
public class ImageGridViewAdapter extends BaseAdapter {
	private List<dynamicPicItem> list;
	private LayoutInflater mInflater;
	private int itemWidth;
	private int itemHeight;

	public ImageGridViewAdapter(Context context, List<dynamicPicItem> list, int itemWidth, int itemHeight) {
		// Stored as given and may be null; getCount then returns 0, so the grid asks getView for
		// no cells.
		this.list = list;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		mInflater = LayoutInflater.from(context);
	}

	/** 修改格子大小并刷新 */
	public void setGridviewItemWith(int itemWidth, int itemHeight) {
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// 没有图片的动态 picList 可能为 null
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
		ImageView imageView;
		if (convertView == null) {
			// The cell's ImageView itself is stored as the tag, so reuse needs no holder class.
			convertView = mInflater.inflate(R.layout.dynamic_imagegrid_item, null);
			imageView = (ImageView) convertView.findViewById(R.id.itemImage);
			convertView.setTag(imageView);
		} else {
			imageView = (ImageView) convertView.getTag();
		}
		// The size is reapplied on every bind because setGridviewItemWith can change it after
		// cells were created.
		imageView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
		ImageUtil.Display(imageView, list.get(position).getFilePath(),
				R.drawable.drawable_transparent, R.drawable.drawable_transparent, false, null);
		return convertView;
	}
}
