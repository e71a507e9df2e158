/*
 * A full-screen popup shown behind a given menu popup. Touching it closes both the menu and
 * itself, and the touch is always consumed.
 */
package com.selvirel.lrdj.lib.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selvirel.lrdj.common.R;

public class TabMaskView extends PopupWindow {

	public TabMaskView(Context context,final PopupWindow menu) {
		super(context);
		View maskView = View.inflate(context, R.layout.general_tab_mask, null);
		setContentView(maskView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(R.style.tabMask_anim);
		setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// If the menu is already closed, the touch is still consumed but the mask stays
				// open.
				if (menu.isShowing()) {
					menu.dismiss();
					dismiss();
				}
				return true;
			}
		});
	}
	public void ShowAsDropDown(View anchor) {
		// The isShowing check keeps a second call from showing the mask again while it is up.
		if (!(this == null) && !this.isShowing()) {
			this.showAsDropDown(anchor);
		}
	}	
	public void ShowAtLocation(View parent) {
		if (!(this == null) && !this.isShowing()) {
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}	

}
