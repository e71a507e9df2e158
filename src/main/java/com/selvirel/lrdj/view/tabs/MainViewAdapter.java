/*
 * Builds mian_list_item rows from a title array and an icon array that share an index. getCount
 * follows title.length, so icon must be at least as long; getItem returns the icon resource id at
 * that position. Rows are recycled through a HolderView kept as each row's tag.
 */
package com.selvirel.lrdj.view.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirel.lrdj08.teacher.R;

public class MainViewAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private String [] title;
	private int [] icon;
	
	public MainViewAdapter(Context context,String [] title,int [] icon){
		this.icon = icon;
		this.title = title;
	mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Swaps both arrays without notifying the list, so call notifyDataSetChanged afterwards.
	 */
	public void setList(String [] title,int [] icon){
		this.icon = icon;
		this.title = title;
	}
	
	@Override
	public int getCount() {
		return title.length;
	}

	@Override
	public Object getItem(int position) {
		return icon[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.mian_list_item, null);
			holder.itemImage = (ImageView) convertView.findViewById(R.id.title_img);
			holder.itemText = (TextView) convertView.findViewById(R.id.title_txt);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		
		// Only the mine_yaoqinghaoyou icon gets a 9-pixel left padding. The else branch resets it
		// to zero because a recycled row may still carry that padding from an earlier position.
		if(icon[position] == R.drawable.mine_yaoqinghaoyou){
			holder.itemImage.setPadding(9, 0, 0, 0);
		}else{
			holder.itemImage.setPadding(0, 0, 0, 0);
		}
		holder.itemImage.setImageResource(icon[position]);
		
		holder.itemText.setText(title[position]);
		return convertView;
	}
	
	public class HolderView {
		private ImageView itemImage;
		private TextView itemText;
	}
}
