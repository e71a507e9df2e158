/*
 * Shows a drop-down popup menu of up to four items (the evalu, share, favor and report layouts)
 * under an anchor view, paired with a TabMaskView built for the same popup. The caller sets the
 * favorite state and a click listener, then calls showMoreMenu with a letter code. showMoreMenu
 * shows the mask first and the popup second. Dismissing the popup also dismisses the mask, and a
 * click on an item goes to the listener before the popup closes.
 */
package com.selvirel.lrdj.lib.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvirel.lrdj.common.R;

public class TitleMoreView extends PopupWindow {
	private OnMoreItemClickListener menuListener;
	private final Context mContext;
	private final View menuView;
	private final View evaluBtn;
	private final View shareBtn;
	private final View favorBtn;
	private final View reportBtn;
	private final TextView favorText;
	/**
	 * Companion mask shown under the same anchor; its lifetime is tied to this popup through the
	 * dismiss listener set in the constructor.
	 */
	private final TabMaskView mask;
	/**
	 * Popup widths in pixels, read from dimension resources; bigWidth is used while isFavorited is
	 * true and smaWidth otherwise.
	 */
	private final int bigWidth;
	private final int smaWidth;
	private boolean isFavorited = false;
	
	public TitleMoreView(Context context) {
		super(context);
		mContext = context;
		mask = new TabMaskView(context, this);
		bigWidth = (int) mContext.getResources().getDimension(R.dimen.dimen_104dip);
		smaWidth = (int) mContext.getResources().getDimension(R.dimen.dimen_100dip);
		menuView = View.inflate(context, R.layout.general_title_more, null);
		evaluBtn = menuView.findViewById(R.id.more_evalu_lay);
		shareBtn = menuView.findViewById(R.id.more_share_lay);
		favorBtn = menuView.findViewById(R.id.more_favor_lay);
		reportBtn = menuView.findViewById(R.id.more_report_lay);
		favorText = (TextView) menuView.findViewById(R.id.more_favor_tv);
		menuView.setFocusableInTouchMode(true);    
		menuView.setOnTouchListener(mOnTouchListener);
		setContentView(menuView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background together with setFocusable lets the popup close on an outside
		// touch or the Back key.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				mask.dismiss();
			}
		});
		update();
	}
	
	/**
	 * menuBtn is scanned for the letters E, S, F and R, and each one makes its item visible and
	 * clickable, so "SF" shows share and favor; null shows share and favor only. Items are only
	 * switched to visible here, never hidden, so an item shown by an earlier call stays visible.
	 * The width follows the last setFavoriteState call, so that call should come first.
	 */
	public void showMoreMenu(String menuBtn, View anchor){
		mask.ShowAsDropDown(anchor);
		setMenuWidth(isFavorited);
		if (menuBtn != null) {
			if (menuBtn.contains("E")) {
				evaluBtn.setVisibility(View.VISIBLE);
				evaluBtn.setOnClickListener(mOnClickListener); 
			}
			if (menuBtn.contains("S")) {
				shareBtn.setVisibility(View.VISIBLE);
				shareBtn.setOnClickListener(mOnClickListener); 
			}
			if (menuBtn.contains("F")) {
				favorBtn.setVisibility(View.VISIBLE);
				favorBtn.setOnClickListener(mOnClickListener);
			}
			if (menuBtn.contains("R")) {
				reportBtn.setVisibility(View.VISIBLE);
				reportBtn.setOnClickListener(mOnClickListener); 
			}
		} else {
			shareBtn.setVisibility(View.VISIBLE);
			favorBtn.setVisibility(View.VISIBLE);
			shareBtn.setOnClickListener(mOnClickListener);
			favorBtn.setOnClickListener(mOnClickListener);
		}
		// A second call while the popup is already showing only updates the items and the width.
		if (this != null && !this.isShowing())
			this.showAsDropDown(anchor);
	}
	
	private void setMenuWidth(boolean isFav){
		if(isFav){
			setWidth(bigWidth);
		}else{
			setWidth(smaWidth);
		}
		setFocusable(true);
		update();
	}
	
	/**
	 * Swaps the favor item's left icon and label; the stored flag also picks the menu width on the
	 * next showMoreMenu.
	 */
	public void setFavoriteState(boolean isFavorite) {
		this.isFavorited = isFavorite;
		if (isFavorite) {
			Drawable icon = mContext.getResources().getDrawable(R.drawable.ico_favorite_s);
	        favorText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
	        favorText.setText("  取消收藏");
		} else {
			Drawable icon = mContext.getResources().getDrawable(R.drawable.ico_favorite_n);
	        favorText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
	        favorText.setText("  收藏");
		}
	}
	
	public boolean isFavorited(){
		return isFavorited;
	}

	/**
	 * Touches that reach the content view itself, rather than an item, close the popup and are
	 * always consumed.
	 */
	private final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (isShowing()) {
				dismiss();
			}
			return true;
		}
	};

	/**
	 * Shared by all items: the listener receives the clicked item view, and then the popup closes,
	 * taking the mask with it.
	 */
	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(menuListener != null)
				menuListener.onClick(v);
			dismiss();
		}
	};

	public void setMoreItemListener(OnMoreItemClickListener listener){
		menuListener = listener;
	}
	
	public interface OnMoreItemClickListener{
		void onClick(View v);
	}
}
