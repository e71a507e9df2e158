/*
 * Builds a share popup that lists six fixed share targets in a grid, each cell built at the width
 * given to the constructor. createPopupWindow inflates the layout, fills the grid through the
 * inner adapter and returns a configured PopupWindow without showing it; the caller must show it.
 * Each call builds a new view, adapter and window.
 */
package com.selvirel.lrdj.view.menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.selvirel.lrdj.beans.startpage.SharePopupwindowBean;
import com.selvirel.lrdj.lib.view.GridViewItem;
import com.selvirel.lrdj08.teacher.R;

import java.util.ArrayList;

/**分享弹出框*/
public class SharePopupWindow {
	private Context context = null;
	/**
	 * Cell width handed to every grid item of every popup this instance creates.
	 */
	private int itemWidth = 0;

	public SharePopupWindow(Context context, int itemWidth) {
		this.context = context;
		this.itemWidth = itemWidth;
	};

	@SuppressWarnings("deprecation")
	public PopupWindow createPopupWindow() {
		View view = LayoutInflater.from(context).inflate(R.layout.menu_share, null);

		GridView gv = (GridView) view.findViewById(R.id.share_showicon_grid);
		GridViewAdapter adapter = new GridViewAdapter(getAl(), context,
				itemWidth);
		gv.setAdapter(adapter);

		// The popup spans the full width and is as tall as its content.
		PopupWindow popw = new PopupWindow(view,
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Color 0 is fully transparent; giving the popup a background, together with focusable and
		// outside-touch, lets a touch outside the popup dismiss it.
		ColorDrawable cd = new ColorDrawable(0);
		popw.setBackgroundDrawable(cd);
		popw.setFocusable(true);
		popw.setTouchable(true);
		popw.setOutsideTouchable(true);
		popw.setAnimationStyle(R.style.AnimationFade);
		return popw;
	}

	/**
	 * List order sets grid order: the six entries appear as added, so a new target shows wherever
	 * it is inserted here.
	 */
	private ArrayList<SharePopupwindowBean> getAl() {
		ArrayList<SharePopupwindowBean> al = new ArrayList<SharePopupwindowBean>();
		al.add(getSharebean(R.drawable.share_weixin,
				"微信朋友圈"));
		al.add(getSharebean(R.drawable.share_weixinfrends,
				"微信好友"));
		al.add(getSharebean(R.drawable.share_sinawb,
				"新浪微博"));
		al.add(getSharebean(R.drawable.share_tencentwb,
				"腾讯微博"));
		al.add(getSharebean(R.drawable.share_qrcode,
				"二维码"));
		al.add(getSharebean(R.drawable.share_message,
				"更多"));
		return al;
	}

	private SharePopupwindowBean getSharebean(int resource,
			String Funcationname) {
		SharePopupwindowBean bean = new SharePopupwindowBean();
		bean.setFuncationName(Funcationname);
		bean.setResource(resource);
		return bean;
	}

	public class GridViewAdapter extends BaseAdapter {
		private ArrayList<SharePopupwindowBean> al = null;
		private Context context = null;
		private int width = 0;

		public GridViewAdapter(ArrayList<SharePopupwindowBean> al,
				Context context, int width) {
			super();
			this.al = al;
			this.context = context;
			this.width = width;
		}

		@Override
		public int getCount() {
			// The count comes from the list, which is six entries here.
			return al.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the bean; code that needs the entry must
			// index the list.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh cell is built on every call, and convertView is not used; it takes the
			// entry's icon resource and label.
			GridViewItem gvi = new GridViewItem(context, width);
			gvi.setImage(al.get(position).getResource());
			gvi.setText(al.get(position).getFuncationName());

			return gvi.createItem();
		}
	}
}
