/*
 * Feeds a ListView from two parallel arrays, one row per title with an optional description line
 * under it. getView reuses recycled rows through a holder stored in the row's tag, hides the row
 * image, and shows the description only when that entry is non-empty. setList replaces both
 * arrays, but the list redraws only when notifyDataSetChanged is called.
 */
package com.selvirel.lrdj.view.peoplemanager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirel.lrdj08.teacher.R;

public class PeopleManagerAdapter extends BaseAdapter {
	private String[] title;
	private String[] des;
	private LayoutInflater mInflater;
	private Context context;

	public PeopleManagerAdapter(Context context, String[] action, String[] des) {
		this.title = action;
		this.des = des;
		mInflater = LayoutInflater.from(context);
	}
	
	public void setList(String[] action, String[] des) {
		this.title = action;
		this.des = des;
	}

	@Override
	public int getCount() {
		// The count comes from title alone, so des must be at least as long as title or getView
		// throws ArrayIndexOutOfBoundsException.
		return title.length;
	}

	@Override
	public Object getItem(int position) {
		return title[position];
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
			convertView = mInflater.inflate(R.layout.mian_list_item_p, null);
			holderView.itemImage = (ImageView) convertView.findViewById(R.id.title_img);
			// The image is hidden only when a row is first inflated; recycled rows keep that state
			// because nothing here shows it again.
			holderView.itemImage.setVisibility(View.GONE);
			holderView.itemText = (TextView) convertView.findViewById(R.id.title_txt);
			holderView.desText = (TextView) convertView.findViewById(R.id.des_txt);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		holderView.itemText.setText(title[position]);
		// A blank description is both hidden and cleared, so a recycled row never shows the
		// previous row's text; e.g. des[0] = "" hides the line, while des[1] shows it.
		if (TextUtils.isEmpty(des[position])) {
			holderView.desText.setVisibility(View.GONE);
			holderView.desText.setText("");
		} else {
			holderView.desText.setVisibility(View.VISIBLE);
			holderView.desText.setText(des[position]);
		}
		return convertView;
	}

	public class HolderView {
		private ImageView itemImage;
		private TextView itemText;
		private TextView desText;
	}
}
