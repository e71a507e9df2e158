/*
 * Grid adapter that maps each cell straight to the drawable id at the same index of the static
 * express array, so count, item and id all come from that array. Because express is public and
 * static, changing it affects every adapter instance.
 */
package com.selvirel.lrdj.lib.view.phiz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvirel.lrdj.common.R;

/**
 * 表情格子的适配器：每格一个表情图片，express 为各表情的 drawable 资源 id，
 * 点击第 position 格即 express[position]。
 */
public class imageAdapter extends BaseAdapter {

	/** 表情图片（drawable 资源 id） */
	public static int[] express = {R.drawable.smile};

	private final Context context;

	public imageAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return express.length;
	}

	@Override
	public Object getItem(int position) {
		return express[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// Only a recycled ImageView is reused; anything else gets a new fixed-size cell.
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			// Cells are 40 dp square: at density 2.0, size = 80 px and padding = 10 px on each
			// side.
			int size = (int) (40 * context.getResources().getDisplayMetrics().density);
			int padding = size / 8;
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setPadding(padding, padding, padding, padding);
		}
		// Set on every call, since a recycled view still shows the previous cell's image.
		imageView.setImageResource(express[position]);
		return imageView;
	}
}
