/*
 * Adapter for the role grid that highlights one label at a time. The selection is held as label
 * text and starts at the first entry. setChecked changes it and redraws the grid. getView compares
 * each cell's text with it to choose one of two backgrounds and text colours.
 */
package com.selvirel.lrdj.view.prefectdata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvirel.lrdj08.teacher.R;

public class PerfectDataGridAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private String[] names;
	private Context context;
	/**
	 * Held as label text; a cell is highlighted when its text equals this value.
	 */
	private String selected;

	public PerfectDataGridAdapter(Context context, String[] names) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.names = names;
		// names must be non-empty; the first label is the default choice, for example the first of
		// the two teacher roles.
		this.selected = this.names[0];
	}

	public void setChecked(int position) {
		// A negative position stores "-1", which matches none of the labels the activity supplies,
		// and does not redraw the grid.
		if (position >= 0) {
			selected = names[position];
			notifyDataSetChanged();
		} else {
			selected = "-1";
		}
	}

	public String getSelectedName() {
		return selected;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int item) {
		return names[item];
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		// Recycled cells reuse their holder, so only the text and style are reset below.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = mInflater.inflate(R.layout.perfect_data_grid_item, null);
			holderView.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		holderView.name.setText(names[position]);
		if (selected.equals(names[position])) {
			holderView.name.setBackgroundResource(R.drawable.juxing_2);
			holderView.name.setTextColor(context.getResources().getColor(com.selvirel.lrdj.common.R.color.white));
		} else {
			holderView.name.setBackgroundResource(R.drawable.juxing_1);
			holderView.name.setTextColor(context.getResources().getColor(R.color.green));
		}
		return convertView;
	}

	public class HolderView {
		private TextView name;
	}
}
