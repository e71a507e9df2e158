/*
 * Turns two parallel lists, icon drawable ids and names, into grid_view_item cells that each show
 * an image and a label. getCount is the icon list size, so the name list needs at least that many
 * entries. getItem returns the icon id, letting a click handler identify a cell by its drawable.
 * setData swaps both lists and leaves refreshing the grid to a notifyDataSetChanged call by the
 * caller.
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

public class KinderGartenGridViewAdapter extends BaseAdapter { 
	
	private LayoutInflater mInflater;
	private Context context;
	private List<Integer> icon;
	private List<String> name;

	public KinderGartenGridViewAdapter(Context context, List<Integer> icon, List<String> name) {
		super();
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.icon = icon;
		this.name = name;
	}
	
	public void setData(List<Integer> icon, List<String> name) {
		this.icon = icon;
		this.name = name;
	}
	 
	public int getCount() {
		return icon.size();
	}
	 
	public Object getItem(int item) {
		return icon.get(item);
	}
	 
	public long getItemId(int id) {
		return id;
	}
	 
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		// Recycled cells reuse the HolderView from their tag, which skips the findViewById
		// lookups.
		if (convertView == null) {
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.grid_view_item, null);
			holder.itemImage = (ImageView) convertView.findViewById(R.id.itemImage);
			holder.itemText = (TextView) convertView.findViewById(R.id.itemText);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		holder.itemText.setText(name.get(position));
		holder.itemImage.setImageResource(icon.get(position));
		return convertView;
	}
	 
	public class HolderView {
		private ImageView itemImage;
		private TextView itemText;
	}
}
