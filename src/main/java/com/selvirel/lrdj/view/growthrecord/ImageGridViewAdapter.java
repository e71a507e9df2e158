/*
 * Feeds a record's or reply's image files into a grid, showing each file path as a square image
 * whose side is picked once from the screen density in AppConfig when the adapter is built.
 */
package com.selvirel.lrdj.view.growthrecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvirel.lrdj.beans.growthrecord.GrowthRecordShareImgItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj08.teacher.R;

import java.util.List;

public class ImageGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<GrowthRecordShareImgItem> list;
	private LayoutInflater mInflater;
	
	/**
	 * Cell side in pixels, set by getItemWidth; the initial 60 matches the band for densities
	 * below 1.0.
	 */
	private int gridviewItemWith=60;
	
	public ImageGridViewAdapter(Context context,
			List<GrowthRecordShareImgItem> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
		getItemWidth();
	}
	
	/**
	 * Maps density bands to a fixed side, each lower bound inclusive: 1.5 gives 100, 2.75 gives
	 * 130 and 3.0 gives 180.
	 */
	private void getItemWidth( ) {
		float density = AppConfig.density;
		MyLog.log("+++++++AppConfig.density++++++++++"+AppConfig.density);
			if (density < 1.0f) {
				gridviewItemWith = 60;
			} else if (density >= 1.0f && density < 1.5f) {
				gridviewItemWith = 80;
			} else if (density >= 1.5f && density < 2.0f) {
				gridviewItemWith = 100;
			} else if (density >= 2.0f && density < 3.0f) {
				gridviewItemWith = 130;
			} else if (density >= 3.0f && density < 4.0f) {
				gridviewItemWith = 180;
			} else if (density >= 4.0f) {
				gridviewItemWith = 320;
			}
		

	}
	
	/**
	 * Swaps the file list without notifying the grid; callers must call notifyDataSetChanged.
	 */
	public void setList(List<GrowthRecordShareImgItem> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();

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
		ViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.growthrecord_imageview_item, null);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.itemImage);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Layout params are set on every bind, recycled cells included, so each image is
		// gridviewItemWith by gridviewItemWith pixels.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(gridviewItemWith,gridviewItemWith);
		viewHolder.imageView.setLayoutParams(layoutParams);
		ImageUtil.Display(viewHolder.imageView, list.get(position).getFilePath(),
				R.drawable.drawable_transparent, R.drawable.drawable_transparent, false, null);

		return convertView;
	}

	public class ViewHolder {
		private ImageView imageView;
	}
}
