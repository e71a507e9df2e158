/*
 * Draws one of two drawables as an on/off switch and holds only the checked flag. The host page
 * picks the new state on click and passes it in with setChecked, which repaints and notifies the
 * listener. setbackImg must be called before anything shows, because both drawables start null and
 * onDraw then draws nothing.
 */
package com.selvirel.lrdj.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：按选中状态画“开”或“关”的图片（setbackImg 设置）。
 * 点击不会自己切换，页面在 OnClickListener 里决定后调用 setChecked；
 * 状态真正改变时回调 OnChangedListener。
 */
public class SlipButton extends View {

	public interface OnChangedListener {
		void OnChanged(String strName, boolean checkState);
	}

	private Drawable onDrawable;
	private Drawable offDrawable;
	private boolean checked = false;
	private String strName = "";
	private OnChangedListener changedListener;

	public SlipButton(Context context) {
		super(context);
		setClickable(true);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	/** onImg 为打开时的图片，offImg 为关闭时的图片 */
	public void setbackImg(int onImg, int offImg) {
		// requestLayout is needed because the wrap_content size comes from these drawables in
		// onMeasure; invalidate alone would keep the old size.
		onDrawable = getResources().getDrawable(onImg);
		offDrawable = getResources().getDrawable(offImg);
		requestLayout();
		invalidate();
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		// Returning on an unchanged value means re-applying the current state never fires the
		// listener.
		if (this.checked == checked) {
			return;
		}
		this.checked = checked;
		invalidate();
		if (changedListener != null) {
			changedListener.OnChanged(strName, checked);
		}
	}

	/** name 原样传回 OnChanged，用来区分同一个监听里的多个开关 */
	public void setOnChangedListener(String name, OnChangedListener listener) {
		strName = name;
		changedListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// wrap_content 时取图片本身的大小
		Drawable d = onDrawable != null ? onDrawable : offDrawable;
		// The wrapped size comes from the on image, or from the off image only when on is unset; a
		// larger off image is scaled down later in onDraw.
		int w = d != null ? d.getIntrinsicWidth() : 0;
		int h = d != null ? d.getIntrinsicHeight() : 0;
		setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Drawable d = checked ? onDrawable : offDrawable;
		if (d == null) {
			return;
		}
		int availW = getWidth() - getPaddingLeft() - getPaddingRight();
		int availH = getHeight() - getPaddingTop() - getPaddingBottom();
		// An intrinsic size of -1 falls back to the available space, so such a drawable fills the
		// content area.
		int dw = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : availW;
		int dh = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : availH;
		// 等比缩放到能放下，居中
		float scale = Math.min(1f, Math.min(availW / (float) dw, availH / (float) dh));
		// Example: 100x50 content with a 120x40 image gives scale = min(1, 100/120, 50/40) =
		// 0.833, drawn 100x33 at top (50-33)/2 = 8; the cap at 1 means small images are never
		// enlarged.
		int w = (int) (dw * scale);
		int h = (int) (dh * scale);
		int left = getPaddingLeft() + (availW - w) / 2;
		int top = getPaddingTop() + (availH - h) / 2;
		d.setBounds(left, top, left + w, top + h);
		d.draw(canvas);
	}
}
