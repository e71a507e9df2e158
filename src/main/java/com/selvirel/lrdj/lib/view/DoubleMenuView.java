/*
 * Builds a two-column menu of fixed 280dp height: a parent list on the left takes two fifths of
 * the stored screen width and a child list on the right takes three fifths. setInitData fills both
 * lists and routes left taps to a listener, which can then supply matching children through
 * setChildData. Right rows report taps to the listener given to setOnRightListener. The
 * highlighted parent is tracked by its text in the static defItem, which is read when left rows
 * are drawn and rewritten on each left tap, so all instances share one highlighted value.
 */
package com.selvirel.lrdj.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirel.lrdj.common.R;
import com.selvirel.lrdj.lib.tools.DataUtils;
import com.selvirel.lrdj.lib.tools.DipUtil;

import java.util.List;

public class DoubleMenuView extends LinearLayout {
	/**
	 * Static, so one value is shared by every DoubleMenuView. Null or empty means the first left
	 * row is drawn highlighted.
	 */
	private static String defItem = null;
	private ListView leftList, rightList;

	private int menuHeight = 0;
	private LeftAdapter lAdapter;
	private OnLeftItemClickListener lListener;
	private RightAdapter rAdapter;
	private OnRightItemClickListener rListener;

	public DoubleMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode()) {
			return;
		}
		init(context);
	}

	public DoubleMenuView(Context context) {
		super(context);
		if (isInEditMode()) {
			return;
		}
		init(context);
	}

	/**
	 * 设置父级菜单数据
	 */
	public void setInitData(String def_item, List<String> leftData, List<String> rightData, OnLeftItemClickListener l) {
		// Set before the adapter is attached, so the first draw highlights the row whose text
		// equals def_item.
		defItem = def_item;
		lListener = l;
		lAdapter = new LeftAdapter(leftData);
		leftList.setAdapter(lAdapter);
		lAdapter.notifyDataSetChanged();
		// Replaces any right adapter created by an earlier setChildData call.
		rAdapter = new RightAdapter(rightData);
		rightList.setAdapter(rAdapter);
		leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Restyles the visible rows at once; rows drawn later pick up the new defItem in
				// LeftAdapter.getView.
				setLeftSelected(parent, view);
				if (lListener != null) {
					lListener.onItemClick(lAdapter.getItem(position));
				}
			}
		});
	}

	/**
	 * 设置子级菜单数据
	 * 
	 * @param data
	 */
	public void setChildData(List<String> data) {
		// Before setInitData this creates the right adapter; afterwards it swaps the new list into
		// the existing one.
		if (rAdapter == null) {
			rAdapter = new RightAdapter(data);
			rightList.setAdapter(rAdapter);
		} else {
			rAdapter.setData(data);
			rAdapter.notifyDataSetChanged();
		}
		// Scrolls the child list back to its first row, so a new child set is not shown at the old
		// scroll offset.
		rightList.setSelectionFromTop(0, 0);
	}

	public void setOnRightListener(OnRightItemClickListener l) {
		rListener = l;
	}

	/**
	 * 将点击的左侧菜单条目设为选中，其余条目设为未选中
	 * 
	 * @param parent
	 * @param v
	 */
	private void setLeftSelected(AdapterView<?> parent, View v) {
		// 选中点击的条目
		TextView tv = (TextView) v.findViewById(R.id.tab_menu_left_tv);

		tv.setBackgroundResource(R.drawable.double_left_s);

		tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_p, 0);
		// 设置添加ICON后间距
		tv.setPadding(30, 0, 10, 0);
		// Remembered by text, so rows recycled or scrolled into view later are styled as selected
		// by getView.
		defItem = tv.getText().toString();
		// 其余条目
		for (int i = 0; i < parent.getChildCount(); i++) {
			View ov = parent.getChildAt(i);
			if (!ov.getTag().toString().equals(v.getTag().toString())) {// 其余条目
				TextView otv = (TextView) ov.findViewById(R.id.tab_menu_left_tv);
				otv.setBackgroundResource(R.drawable.double_left_n);
				otv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_n, 0);
				otv.setPadding(30, 0, 10, 0);
			}
		}
	}

	private void init(Context context) {
		menuHeight = DipUtil.Dp2px(context, 280);
		// Falls back to 480 px when no width is stored under screen_width in the phone_display
		// preferences.
		int screen_w = context.getSharedPreferences("phone_display", Context.MODE_PRIVATE).getInt(
				"screen_width", 480);
		LayoutParams params;
		params = new LayoutParams(LayoutParams.MATCH_PARENT, menuHeight);
		setOrientation(HORIZONTAL);
		setLayoutParams(params);

		// Integer division splits the width 2:3. For example, 480 gives 96, so 192 px left and 288
		// px right; 481 gives the same 192 and 288 and leaves 1 px unused.
		LayoutParams leftParams = new LayoutParams(screen_w / 5 * 2, menuHeight);
		LayoutParams rightParams = new LayoutParams(screen_w / 5 * 3, menuHeight);
		leftList = new ListView(context);
		leftList.setLayoutParams(leftParams);
		leftList.setCacheColorHint(0x00000000);
		leftList.setDivider(null);
		leftList.setDividerHeight(0);
		leftList.setVerticalScrollBarEnabled(false);
		leftList.setBackgroundResource(R.drawable.double_right_bg);
		rightList = new ListView(context);
		rightList.setLayoutParams(rightParams);
		rightList.setCacheColorHint(0x00000000);
		rightList.setDivider(null);
		rightList.setDividerHeight(0);
		rightList.setVerticalScrollBarEnabled(false);
		rightList.setBackgroundResource(R.drawable.double_right_bg);
		addView(leftList);
		addView(rightList);
	}

	/**
	 * 左侧菜单适配器
	 * 
	 */
	private class LeftAdapter extends BaseAdapter {
		private final List<String> data;

		public LeftAdapter(List<String> _data) {
			data = _data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public String getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = View.inflate(getContext(), R.layout.item_for_tab_menu_left, null);
			}
			String item = getItem(position);
			TextView tv = (TextView) view.findViewById(R.id.tab_menu_left_tv);
			tv.setText(item);
			view.setTag(item);
			// With a remembered item, only the row with equal text is highlighted; otherwise
			// position 0 is.
			if (!DataUtils.isEmptyString(defItem)) {
				if (defItem.equals(item)) {
					tv.setBackgroundResource(R.drawable.double_left_s);
					tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_p, 0);
					// 设置添加ICON后间距
					tv.setPadding(30, 0, 10, 0);
				} else {
					tv.setBackgroundResource(R.drawable.double_left_n);
					tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_n, 0);
					// 设置添加ICON后间距
					tv.setPadding(30, 0, 10, 0);
				}
			} else {
				if (position == 0) {
					tv.setBackgroundResource(R.drawable.double_left_s);
					tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_p, 0);
					// 设置添加ICON后间距
					tv.setPadding(30, 0, 10, 0);
				} else {
					tv.setBackgroundResource(R.drawable.double_left_n);
					tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_n, 0);
					// 设置添加ICON后间距
					tv.setPadding(30, 0, 10, 0);
				}
			}
			// The row container always gets the unselected background; selection shows on the
			// inner TextView only.
			view.setBackgroundResource(R.drawable.double_left_n);
			return view;
		}
	}

	/**
	 * 右侧菜单适配器
	 * 
	 */
	private class RightAdapter extends BaseAdapter {
		private List<String> data;

		public RightAdapter(List<String> _data) {
			data = _data;
		}

		public void setData(List<String> _data) {
			data = _data;
		}

		@Override
		public int getCount() {
			// A null or empty list reports zero rows.
			return data != null && data.size() > 0 ? data.size() : 0;
		}

		@Override
		public String getItem(int position) {
			return data != null && data.size() > 0 ? data.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = View.inflate(getContext(), R.layout.item_for_tab_menu_right, null);
			}
			final String item = getItem(position);
			TextView tv = (TextView) view.findViewById(R.id.tab_menu_right_tv);
			tv.setText(item);
			view.setTag(item);
			// The listener is set on the row itself and reattached on each bind, so a recycled row
			// reports the item at its current position.
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (rListener != null) {
						rListener.onItemClick(rAdapter.getItem(position));
					}
				}
			});
			return view;
		}

	}

	public interface OnLeftItemClickListener {
		/**
		 * 父级菜单的点击事件
		 * 
		 * @param item
		 */
		void onItemClick(String item);
	}

	public interface OnRightItemClickListener {
		/**
		 * 子级菜单的点击事件
		 * 
		 * @param item
		 */
		void onItemClick(String item);
	}

}
