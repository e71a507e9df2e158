/*
 * Grid adapter for the avatars of the users who voted on a post; each cell shows a voter's photo
 * rounded, with default drawables as fallbacks. The constructor picks an item width from the
 * screen density in AppConfig.
 */
package com.selvirel.lrdj.view.dynamic.dynamicReply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvirel.lrdj.beans.dynamic.VoteItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj08.teacher.R;

import java.util.List;

public class ZanGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<VoteItem> list;
	private LayoutInflater mInflater;
	/**
	 * Default of 60, which is kept only when the density fits no bucket in getItemWidth, for
	 * example NaN.
	 */
	private int gridviewItemWith=60;
	public ZanGridViewAdapter(Context context,List<VoteItem> list) {
		this.context=context;
		this.list=list;
		mInflater = LayoutInflater.from(context);
		getItemWidth();
	}
	/**
	 * Maps density to a width bucket: 0.75 gives 80, 1.0 gives 100, 1.5 gives 130, 2.0 gives 180,
	 * and 3.0 or more gives 250.
	 */
	private void getItemWidth() {
		float density = AppConfig.density;
		MyLog.log("+++++++AppConfig.density++++++++++"+AppConfig.density);
		if(density<1){
			gridviewItemWith=80;
		}else if(density>=1&&density<1.5){
			gridviewItemWith=100;
		}else if(density>=1.5&&density<2){
			gridviewItemWith=130;
		}else if(density>=2&&density<3){
			gridviewItemWith=180;
		}else if(density>=3){
			gridviewItemWith=250;
		}
		
	}
	/**
	 * Only replaces the reference; the caller must call notifyDataSetChanged.
	 */
	public void setList(List<VoteItem> list) {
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
		// Inflates a cell and caches its image view in a holder the first time; recycled cells
		// reuse it from the tag.
		if (convertView == null) {
	
			viewHolder = new ViewHolder();
			convertView =
				mInflater.inflate(R.layout.dynamic_imageview_photo_item, null);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.itemImage);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		ImageUtil.Display_Rounded_(viewHolder.imageView, list.get(position).getPhotoPath(), R.drawable.touxiang,com.selvirel.lrdj.common.R.drawable.user_default, 20, false,null);
		return convertView;
	}
	
	
	
	public class ViewHolder{
		private ImageView imageView;
	}
}
