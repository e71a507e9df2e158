/*
 * Lists names in single-text rows and keeps a parallel flag array, so a caller can map a tapped
 * position back to its flag with getFlag. Row text size is set in pixels, converted from sp with
 * the supplied DisplayMetrics. It is 17sp unless setingTextSize gave a positive value.
 */
package com.selvirel.lrdj.view.peoplemanager.classroommanager;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvirel.lrdj08.teacher.R;

public class ClassAdapter extends BaseAdapter {
	private String[] flag;
	private String[] name;
	private LayoutInflater mInflater;
	private Activity context;
	private DisplayMetrics metrics;
	private int textSize=0;

	public ClassAdapter(Activity context, String[] name, String[] flag,DisplayMetrics metrics) {
		this.context = context;
		this.name = name;
		this.flag = flag;
		mInflater = LayoutInflater.from(context);
		this.metrics=metrics;
	}
	/**
	 * Only rows inflated after this call pick up the size, because getView sets it only when a row
	 * is first created.
	 */
	public void setingTextSize(int textSize){
		this.textSize=textSize;
	}
	/**
	 * The flag array must be at least as long as name, since list positions range over
	 * name.length.
	 */
	public String getFlag(int posotion) {
		return flag[posotion];
	}

	public String getName(int posotion) {
		return name[posotion];
	}

	@Override
	public int getCount() {
		return name.length;
	}

	@Override
	public Object getItem(int position) {
		return name[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HolderView holderView = null;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = mInflater.inflate(R.layout.notice_target_item, null);
			holderView.name = (TextView) convertView.findViewById(R.id.name);

			// Example: with a scaledDensity of 2.0, 17sp becomes 34px; setting the unit to PX
			// below keeps the system from scaling the value a second time.
			float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, metrics);
			if(textSize>0){
				px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, metrics);
			}
			holderView.name.setTextSize(TypedValue.COMPLEX_UNIT_PX,px);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		holderView.name.setText(name[position]);
		return convertView;
	}

	public class HolderView {
		private TextView name;
	}

};
