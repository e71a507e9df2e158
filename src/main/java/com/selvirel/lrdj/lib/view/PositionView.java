/*
 * Shows a horizontal row of dot indicators. setPosition rebuilds one ImageView per item only when
 * the count changes, then gives every dot bitmap_3 and the current one bitmap_2. A count of zero
 * or less removes all dots.
 */
package com.selvirel.lrdj.lib.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvirel.lrdj.common.R;

public class PositionView extends LinearLayout {
	private final Context mContext;
	private int positionCount = 0;
	private ImageView[] childView;
	private LinearLayout.LayoutParams params;

	public PositionView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	public PositionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	private void init() {
		SharedPreferences display = mContext.getSharedPreferences("phone_display", 0);
		// The spacing comes from a stored screen density, default 1.5, which gives a left margin
		// of (int)(1.5*3) = 4 px before each dot.
		float dens = display.getFloat("screen_density", 1.5f);
		int width = (int) (dens * 3);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		params.leftMargin = width;
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER);
		this.positionCount=0;
	}
	/**
	 * set position
	 * 
	 * @param count
	 * @param currid
	 */
	public void setPosition(int count, int currid) {
		if (count > 0) {
			if (this.positionCount != count) {
				this.positionCount=count;
				this.setContentView(count);
			}
			for (ImageView v : childView) {
				v.setImageResource(R.drawable.bitmap_3);
			}
			// currid must lie in 0..count-1, or the array access throws.
			childView[currid].setImageResource(R.drawable.bitmap_2);
		} else {
			// Resetting to 0 makes the next positive count rebuild the dots, even if it equals the
			// old count.
			positionCount = 0;
			this.removeAllViews();
		}
	}
	/**
	 * 按数量重建指示点
	 * @param count
	 */
	private void setContentView(int count) {
		if (count > 0){
			this.positionCount = count;// 重新设值
			this.childView = null;
			this.childView = new ImageView[count];
			this.addChildView();
		}
	}

	/**
	 * 添加子布局
	 */
	private void addChildView() {
		// Old dots are removed first so the row holds exactly positionCount children.
		this.removeAllViews();
		ImageView view = null;
		for (int i = 0; i < positionCount; i++) {
			view = new ImageView(mContext);
			view.setImageResource(R.drawable.bitmap_3);
			childView[i] = view;
			this.addView(view, params);
		}
	}
}
