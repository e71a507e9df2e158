/*
 * Binds education items to grid cells, each showing an image, memo text and log time, and a status
 * label when the flag matches. Cell image size is derived once from the screen width in the
 * constructor. Views are recycled through a HolderView stored as the row tag.
 */
package com.selvirel.lrdj.view.education;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirel.lrdj.beans.education.EducationItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj08.teacher.R;

import java.util.List;

public class EducationThemAdapter extends BaseAdapter {
	private Context context;
	private List<EducationItem> list;
	private LayoutInflater mInflater;

	/**
	 * Static, so it is shared by all adapter instances; each constructor overwrites it, and the
	 * adapter built last decides the labelling for every grid.
	 */
	private static String flag = "1";
	private EducationViewImpI educationViewImpI;

	private int gridviewItemWith = 60;
	private int offset = 60;

	public EducationThemAdapter(Context context, List<EducationItem> list,
			String flag) {
		this.context = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
		EducationThemAdapter.flag = flag;
		getItemWidth();
	}

	private void getItemWidth() {
		// Example with phoneWidth 1080: (1080 - 50) / 2 = 515 wide, offset 515 / 3 = 171 by
		// integer division, so images are 515 by 344.
		gridviewItemWith = (AppConfig.phoneWidth - 50) / 2;
		offset = gridviewItemWith / 3;
	}

	/**
	 * Only replaces the reference; the caller must call notifyDataSetChanged to redraw.
	 */
	public void setList(List<EducationItem> list) {
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Uses the position as the id, so ids are not stable across list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView myViewHolder = null;
		if (convertView == null) {
			myViewHolder = new HolderView();
			convertView = mInflater.inflate(R.layout.educationthem_view_item,
					null);
			myViewHolder.item_them_img = (ImageView) convertView
					.findViewById(R.id.item_them_img);
			myViewHolder.item_them_txt = (TextView) convertView
					.findViewById(R.id.item_them_txt);
			myViewHolder.item_secondthem_txt = (TextView) convertView
					.findViewById(R.id.item_secondthem_txt);
			myViewHolder.item_time_txt = (TextView) convertView
					.findViewById(R.id.item_time_txt);
			// The image size is applied only when a cell is inflated; recycled cells keep it.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(gridviewItemWith,
					gridviewItemWith - offset);
			myViewHolder.item_them_img.setLayoutParams(layoutParams);
			convertView.setTag(myViewHolder);
		} else {
			myViewHolder = (HolderView) convertView.getTag();
		}
		ImageUtil.Display(myViewHolder.item_them_img, list.get(position)
				.getImageUrl(), R.drawable.drawable_transparent,
				R.drawable.drawable_transparent, false, null);
		myViewHolder.item_them_txt.setText(list.get(position).getMemo());
		// The status text and colour are set only when flag is exactly "1^2", with a distinct
		// label for answer flags "0", "1" and "2"; the log time is shown in every branch.
		if (flag.equals("1^2")) {
			if (list.get(position).getAnswerFlag().equals("0")) {// 讨论中
				myViewHolder.item_secondthem_txt.setText("讨论中");
				myViewHolder.item_secondthem_txt.setTextColor(context
						.getResources().getColor(com.selvirel.lrdj.common.R.color.taolun));
				myViewHolder.item_time_txt.setText(list.get(position).getLogTime());
			} else if (list.get(position).getAnswerFlag().equals("1")) {
				myViewHolder.item_secondthem_txt.setText("已解答");
				myViewHolder.item_secondthem_txt.setTextColor(context
						.getResources().getColor(com.selvirel.lrdj.common.R.color.yijieda));
				myViewHolder.item_time_txt.setText(list.get(position).getLogTime());
			} else if (list.get(position).getAnswerFlag().equals("2")) {
				myViewHolder.item_secondthem_txt.setText("热点预告");
				myViewHolder.item_secondthem_txt.setTextColor(context
						.getResources().getColor(com.selvirel.lrdj.common.R.color.yugao));
				myViewHolder.item_time_txt.setText(list.get(position).getLogTime());
			}
		} else {
			myViewHolder.item_time_txt.setText(list.get(position).getLogTime());
		}
		return convertView;
	}

	public class HolderView {
		private ImageView item_them_img;
		private TextView item_them_txt;
		private TextView item_secondthem_txt;
		private TextView item_time_txt;
	}
}
