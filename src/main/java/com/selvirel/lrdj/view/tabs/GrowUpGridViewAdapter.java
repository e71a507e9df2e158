/*
 * Backs the GrowUpActivity grid with one row view per entry of parallel lists of icon drawable
 * ids, names, descriptions and colors. getCount follows the icon list, so the name and description
 * lists must be at least as long or getView throws IndexOutOfBoundsException. getItem hands back
 * the icon id, which the activity switches on to decide where a click goes. Row views are recycled
 * through a HolderView stored as each view's tag.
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

import java.util.List;

public class GrowUpGridViewAdapter extends BaseAdapter { 
	
	private LayoutInflater mInflater;
	private Context context;
	private List<Integer> icon;

	private List<String> name;
	private List<String> des;
	private List<Integer> color;

	public GrowUpGridViewAdapter(Context context, List<Integer> icon, List<String> name,List<String> des,List<Integer> color) {
		super();
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.icon = icon;
		this.name = name;
		this.des = des;
		this.color = color;
	}
	
	/**
	 * Replaces all four lists, but the grid keeps showing the old rows until notifyDataSetChanged
	 * is called on this adapter.
	 */
	public void setData(List<Integer> icon, List<String> name,List<String> des,List<Integer> color) {
		this.icon = icon;
		this.name = name;
		this.des = des;
		this.color = color;
	}
	 
	public int getCount() {
		return icon.size();
	}
	 
	/**
	 * Returns the Integer drawable id at that position, not a data object.
	 */
	public Object getItem(int item) {
		return icon.get(item);
	}
	 
	public long getItemId(int id) {
		return id;
	}
	 
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		// A row is inflated only when no recycled view is offered; its child views are looked up
		// once and cached in the holder tag.
		if (convertView == null) {
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.growup_list_view_item, null);
			holder.itemImage = (ImageView) convertView.findViewById(R.id.itemImage);
			holder.itemText = (TextView) convertView.findViewById(R.id.itemText);
			holder.itemDes = (TextView) convertView.findViewById(R.id.itemDes);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		holder.itemText.setText(name.get(position));
		holder.itemImage.setImageDrawable(context.getResources().getDrawable(icon.get(position)));
		holder.itemDes.setText(des.get(position));
		return convertView;
	}
	 
	public class HolderView {
		private ImageView itemImage;
		private TextView itemText;
		private TextView itemDes;
	}
}
