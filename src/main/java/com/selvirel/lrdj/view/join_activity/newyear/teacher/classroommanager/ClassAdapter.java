/*
 * Backs a list with two parallel arrays: display names and the flag value stored at the same
 * index. The name array sets the row count, so the flag array must be at least as long. Each new
 * row inflates notice_target_item and keeps its TextView in a HolderView tag, so recycled rows
 * skip the lookup.
 */
package com.selvirel.lrdj.view.join_activity.newyear.teacher.classroommanager;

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
	private Activity context;
	private String name[];
	/**
	 * Indexed in step with name; getFlag(i) gives the value for the row showing name[i].
	 */
	private String flag[];
	private LayoutInflater mInflater;
	/**
	 * Zero or less means the default of 17sp.
	 */
	private int textSize = 0;
	private DisplayMetrics metrics;

	public ClassAdapter(Activity context, String name[], String flag[], DisplayMetrics metrics) {
		this.context = context;
		this.name = name;
		this.flag = flag;
		mInflater = LayoutInflater.from(this.context);
		this.metrics = metrics;
	}

	/**
	 * Text size is applied only when a row is first inflated, so recycled rows keep the size they
	 * were created with.
	 */
	public void setingTextSize(int size) {
		textSize = size;
	}
	public String getFlag(int i){
		return flag[i];
	}
	public String getName(int i){
		return name[i];
	}
	@Override
	public int getCount() {
		return name.length;
	}

	@Override
	public Object getItem(int i) {
		return name[i];
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	public class HolderView {
		private TextView name;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		HolderView holderView = null;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = mInflater.inflate(R.layout.notice_target_item, null);
			holderView.name = (TextView) convertView.findViewById(R.id.name);
			// Converts sp to pixels with the given metrics, for example 17sp at a scaled density
			// of 2 gives 34px.
			float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, metrics);
			if (textSize > 0) {
				size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, metrics);
			}
			// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the already converted pixel value is not
			// scaled a second time.
			holderView.name.setTextSize(0, size);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		holderView.name.setText(name[position]);

		return convertView;
	}

}
