/*
 * A drop-down popup under a Button anchor that shows either a single list or a two-level
 * DoubleMenuView, with a TabMaskView beneath it. Each show method shows the mask, styles the
 * button as open, sizes the popup, fills the list, and then shows the menu if it is not already
 * up. Any dismissal runs the dismiss listener, which hides the mask and restores the button. Picks
 * come back as strings through three OnMenuClickListener slots: one for the single list and one
 * each for the left and right sides.
 */
package com.selvirel.lrdj.lib.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirel.lrdj.common.R;
import com.selvirel.lrdj.lib.tools.DipUtil;

import java.util.List;

public class TabMenuView extends PopupWindow {
	private final TabMaskView mask;

	private final Context mContext;
	private final View menuView;
	private final DoubleMenuView doubleMenu;
	private final ListView singleMenu;
	private final SharedPreferences display;
	private final int scrW;
	private final float dens;
	private OnMenuClickListener menuListener;
	private OnMenuClickListener leftListener;
	private OnMenuClickListener rightListener;
	private Button btn;
	private String singleItem="";
	private boolean isUpdateBtn=true;

	public TabMenuView(Context context,boolean isUpdateBtn) {
		super(context);
		this.mContext = context;
		this.isUpdateBtn=isUpdateBtn;
		// The mask gets this menu so that a touch on the mask can dismiss both.
		mask = new TabMaskView(mContext, this);
		menuView = View.inflate(context, R.layout.general_tab_menu, null);
		menuView.setFocusableInTouchMode(true);
		menuView.setOnTouchListener(mOnTouchListener);
		singleMenu = (ListView) menuView.findViewById(R.id.single_lv);
		doubleMenu = (DoubleMenuView) menuView.findViewById(R.id.double_lv);

		// Screen metrics come from the "phone_display" preferences, with defaults of 480 px width
		// and density 1.5.
		display = context.getSharedPreferences("phone_display", 0);
		dens = display.getFloat("screen_density", 1.5f);
		scrW = display.getInt("screen_width", 480);
		setContentView(menuView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		// Every dismissal, whether from an item click, the mask or a touch on the menu view, hides
		// the mask and returns the button to its closed look.
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				mask.dismiss();
				setBtnSelected(false);
			}
		});
		update();
	}

	/**
	 * 单击的菜单
	 * 
	 * @param data
	 *            菜单数据
	 * @param anchor
	 */
	public void showSingleMenu(String def_item,List<String> data, View anchor,boolean isFull) {
		// def_item is the entry shown highlighted. The anchor must be a Button, because it is cast
		// for styling.
		singleItem=def_item;
		btn = (Button) anchor;
		setBtnSelected(true);		
		// Full mode stretches the list and the popup to the stored screen width and caps the list
		// at 280 dp. Otherwise the list matches the button's current width and the popup wraps it.
		if(isFull){
			mask.ShowAsDropDown(anchor);
			setMenuWidth(null);
			setWidth(scrW);
		}else{
			mask.ShowAsDropDown(anchor);			
			setMenuWidth(btn);
			setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		update();
		doubleMenu.setVisibility(View.GONE);
		singleMenu.setVisibility(View.VISIBLE);
		singleMenu.setAdapter(new SingleAdapter(data));
		singleMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The menu is dismissed before the listener runs, so the button is already
				// restored when the callback gets the picked text.
				dismiss();
				TextView tv=(TextView)view.findViewById(R.id.tab_menu_single_item_tv);
				String item=tv.getText().toString();
				if (menuListener != null) {
					menuListener.onClick(item);
				}
			}
		});

		// If the menu is already up, only its contents and size change, through update() and the
		// new adapter above.
		if (!(this == null) && !this.isShowing()) {
			this.showAsDropDown(anchor);
		}
	}

	/**
	 * 组合菜单
	 * 
	 * @param leftData
	 * @param rightData
	 * @param anchor
	 */
	public void showDoubleMenu(String def_item,List<String> leftData, List<String> rightData, View anchor) {
		mask.ShowAsDropDown(anchor);
		btn = (Button) anchor;
		setBtnSelected(true);
		// The double menu always spans the stored screen width.
		setWidth(scrW);
		update();
		singleMenu.setVisibility(View.GONE);
		doubleMenu.setVisibility(View.VISIBLE);
		// Left-side clicks go to leftListener and right-side clicks go to rightListener; either is
		// skipped while unset.
		doubleMenu.setInitData(def_item,leftData, rightData, new DoubleMenuView.OnLeftItemClickListener() {
			@Override
			public void onItemClick(String itemName) {
				if (leftListener != null) {
					leftListener.onClick(itemName);
				}
			}
		});
		doubleMenu.setOnRightListener(new DoubleMenuView.OnRightItemClickListener() {
			@Override
			public void onItemClick(String itemId) {
				if (rightListener != null) {
					rightListener.onClick(itemId);
				}
			}
		});

		if (!(this == null) && !this.isShowing()) {
			this.showAsDropDown(anchor);
		}
	}

	/**
	 * 为子菜单提供数据
	 * 
	 * @param childData
	 */
	public void setChlidData(List<String> childData) {
		if(doubleMenu!=null){
			doubleMenu.setChildData(childData);
		}
	
	}

	public void setMenuListener(OnMenuClickListener menuListener) {
		this.menuListener = menuListener;
	}

	public void setLeftListener(OnMenuClickListener leftListener) {
		this.leftListener = leftListener;
	}

	public void setRightListener(OnMenuClickListener rightListener) {
		this.rightListener = rightListener;
	}

	// 点击菜单时，设置btn的状态
	private void setBtnSelected(boolean isShow) {
		// With isUpdateBtn false, the button keeps its look whatever the menu does.
		if(this.isUpdateBtn)
		{
			if (btn != null) {
				if (isShow) {
					btn.setBackgroundResource(R.drawable.tab_in_page_s);
					btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jt_up, 0);
					// The right padding scales with density, e.g. 1.5 * 10 = 15 px, and is the
					// same in both states.
					btn.setPadding(0, 0, (int) (dens * 10), 0);
					btn.setTextColor(mContext.getResources().getColor(R.color.orange));
				} else {
					btn.setBackgroundResource(R.drawable.tab_in_page_n);
					btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jt_down, 0);
					btn.setPadding(0, 0, (int) (dens * 10), 0);
					btn.setTextColor(mContext.getResources().getColor(R.color.yahei));
				}
			}
		}
		
	}

	// 在mask中，显示单击菜单时要重新设置menu的宽度
	private void setMenuWidth(Button btn) {
		if (singleMenu != null) {
			// The cast requires single_lv to sit directly inside a RelativeLayout.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) singleMenu.getLayoutParams();
			if (btn != null) {
				lp.width = btn.getWidth();
			} else {
				lp.width = scrW;
				lp.height = DipUtil.Dp2px(mContext, 280);// 最高280dp
			}
			singleMenu.setLayoutParams(lp);
		}
	}

	private final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Touches that reach the menu's root view without being consumed by a list close the
			// menu.
			if (isShowing()) {
				dismiss();
			}
			return true;
		}
	};

	// 单击菜单的点击事件接口
	public interface OnMenuClickListener {
		public void onClick(String item);
	}

	// 单击菜单的适配器
	private class SingleAdapter extends BaseAdapter {
		private final List<String> data;

		public SingleAdapter(List<String> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			// Null or empty data gives zero rows.
			return (data != null && data.size() > 0) ? data.size() : 0;
		}

		@Override
		public String getItem(int position) {
			return (data != null && data.size() > 0) ? data.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			View convertView=view;
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.item_for_tab_menu_single, null);
			}
			String item = getItem(position);
			TextView tv = (TextView) convertView.findViewById(R.id.tab_menu_single_item_tv);
			tv.setText(item);
			// The row matching singleItem gets the highlighted background. Every other row is set
			// back, because a recycled view keeps its last background.
			if (singleItem!=null&&singleItem.equals(item)) {
				tv.setBackgroundResource(R.drawable.double_left_s);
				
			}else{
				tv.setBackgroundResource(R.drawable.pref_last_item);
			}
			return convertView;
		}


	}			

}
