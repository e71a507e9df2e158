/*
 * Binds picture-book items into grid cells sized by screen density, and lets a tap on a cell's
 * like count send a like request through a presenter. The adapter is its own presenter callback:
 * the tapped index is kept in the position field, and onZanSuccess uses it to toggle that item's
 * vote flag and count before redrawing. The list is held by reference, so changes made here show
 * up in the list the caller passed in.
 */
package com.selvirel.lrdj.view.Illustrated;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirel.lrdj.beans.Illustrated.IllustratedList.IllustratedListItemBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.dynamic.zan.ZanPresenter;
import com.selvirel.lrdj.presenter.dynamic.zan.ZanPresenterImpI;
import com.selvirel.lrdj.view.dynamic.zan.ZanViewImpI;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class IllustratedAdapter extends BaseAdapter implements ZanViewImpI {

	private Context context;

	/**
	 * Static, so each constructor call overwrites the value for every adapter instance.
	 */
	private static String flag = "1";

	private List<IllustratedListItemBean> list;

	/**
	 * Cell image width in pixels; the image height is this width minus offset, and getItemWidth
	 * replaces both values.
	 */
	private int gridviewItemWith = 60;
	private int offset = 60;

	private LayoutInflater mInflater;

	private ZanPresenterImpI zanPresenterImpI;
	private int position;

	public IllustratedAdapter(Context context,
			List<IllustratedListItemBean> list, String flag) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
		IllustratedAdapter.flag = flag;
		zanPresenterImpI = new ZanPresenter(context, this);

		getItemWidth();
	}

	/**
	 * Picks width and offset from the density bucket of AppConfig.density; for example, density
	 * 2.0 falls in the 2-to-3 bucket, giving a 350 by 190 pixel image.
	 */
	private void getItemWidth() {
		float density = AppConfig.density;
		MyLog.log("+++++++AppConfig.density++++++++++" + AppConfig.density);
		if (density < 1) {
			gridviewItemWith = 140;
			offset = 50;
		} else if (density >= 1 && density < 1.5) {
			gridviewItemWith = 200;
			offset = 80;
		} else if (density >= 1.5 && density < 2) {
			gridviewItemWith = 260;
			offset = 120;
		} else if (density >= 2 && density < 3) {
			gridviewItemWith = 350;
			offset = 160;
		} else if (density >= 3 && density < 4) {
			gridviewItemWith = 560;
			offset = 200;
		} else if (density >= 4) {
			gridviewItemWith = 800;
			offset = 400;
		}

	}

	public void setList(List<IllustratedListItemBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int i) {

		return list.get(i);
	}

	@Override
	public long getItemId(int i) {

		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewgroup) {
		HolderView holderView = null;
		if (view == null) {
			holderView = new HolderView();
			view = mInflater.inflate(R.layout.huiben_view_item, null);

			holderView.item_them_img = (ImageView) view
					.findViewById(R.id.item_them_img);
			holderView.item_them_txt = (TextView) view
					.findViewById(R.id.item_them_txt);
			holderView.item_like_txt = (TextView) view
					.findViewById(R.id.item_like_txt);

			// Size is set only on inflation because recycled views keep their layout params.
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(gridviewItemWith,
					gridviewItemWith - offset);
			holderView.item_them_img.setLayoutParams(param);

			view.setTag(holderView);
		} else {
			holderView = (HolderView) view.getTag();
		}
		ImageUtil.Display(holderView.item_them_img, list.get(i).getImgUrl(),
				R.drawable.drawable_transparent,
				R.drawable.drawable_transparent, false, null);
		holderView.item_them_txt.setText(list.get(i).getTitle());
		holderView.item_like_txt.setText(list.get(i).getLikeCnt());
		holderView.item_like_txt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				RequestParams params = new RequestParams();
				// A missing vote flag counts as not voted, and only unvoted items send a request,
				// so tapping an item already voted does nothing.
				String voted = list.get(i).getIsVoted();
				if (voted == null || "".equals(voted)) {
					voted = "0";
				}
				if (voted != null && voted.equals("0")) {
					params.add("status", voted);
					params.add("bizType", "10");
					params.add("bizId", list.get(i).getId());
					zanPresenterImpI.zanP(params);
					// Remembered for onZanSuccess; only one index is kept, so the latest tap is
					// the item updated.
					position = i;
				}
			}
		});
		return view;
	}

	public class HolderView {
		private ImageView item_them_img;
		private TextView item_time_txt;
		private TextView item_secondthem_txt;
		private TextView item_them_txt;
		private TextView item_like_txt;
	}

	@Override
	public void onHttpFailed(String des) {

	}

	@Override
	public void onZanSuccess(Object obj) {
		// Toggles the flag and moves the count by one: a count of 5 with flag 0 becomes 6 with
		// flag 1. A null or empty count starts from 0.
		IllustratedListItemBean bean = list.get(position);
		String cntStr = bean.getLikeCnt();
		int cnt = 0;
		if (cntStr != null && !"".equals(cntStr)) {
			// A count that is not a decimal integer makes parseInt throw NumberFormatException.
			cnt = Integer.parseInt(cntStr);
		}
		String isF = bean.getIsVoted();
		if (isF != null && "1".equals(isF)) {
			--cnt;
			list.get(position).setIsVoted("0");
		} else {
			++cnt;
			list.get(position).setIsVoted("1");
		}
		bean.setLikeCnt(cnt + "");
		notifyDataSetChanged();
	}

	@Override
	public void onzanFailed(String code, String des) {

	}
}
