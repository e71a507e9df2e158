/*
 * Binds keyword rows to an item layout holding the keyword text and a close image, and forwards a
 * tap on that image to the view's deleteKeyWord with that row's bean. The activity swaps the list
 * reference through setList and then calls notifyDataSetChanged itself.
 */
package com.selvirel.lrdj.view.securitysetting.keyWord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirel.lrdj.beans.securitysetting.keyWord.KeyWordListItemBean;
import com.selvirel.lrdj08.teacher.R;

import java.util.List;

public class KeyWordAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list reference as given; getCount and getView read it at call time.
	 */
	private List<KeyWordListItemBean> list;
	private Context context;
	private KeyWordViewImpI keyWordViewImpI;
	private LayoutInflater mInflater;

	public KeyWordAdapter(KeyWordViewImpI keyWordViewImpI, Context context,
			List<KeyWordListItemBean> list) {
		this.context = context;
		this.list = list;
		this.keyWordViewImpI = keyWordViewImpI;
		mInflater = LayoutInflater.from(context);
	}

	public void setList(List<KeyWordListItemBean> list) {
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
		// Item ids are positions, so an id changes when rows before it are added or removed.
		return position;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup parent) {
		HolderView holderLoginView;
		// Row views are inflated only when none is recycled; the two child views are looked up
		// once and cached in the tag for reuse.
		if (convertView == null) {
			holderLoginView = new HolderView();
			convertView = mInflater.inflate(R.layout.keywordlist_item, null);
			holderLoginView.keyWord = (TextView) convertView
					.findViewById(R.id.keyWord_text);
			holderLoginView.closeImg = (ImageView) convertView
					.findViewById(R.id.closeimg);
			convertView.setTag(holderLoginView);
		} else {
			holderLoginView = (HolderView) convertView.getTag();
		}
		// The listener is set again on every bind so a recycled row does not keep an earlier
		// position; it reads list.get(i) from whatever list the adapter holds when the tap
		// happens.
		holderLoginView.closeImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				keyWordViewImpI.deleteKeyWord(list.get(i));
			}
		});
		holderLoginView.keyWord.setText(list.get(i).getKeyWord());
		return convertView;
	}

	public class HolderView {
		private TextView keyWord;
		private ImageView closeImg;
	}
}
