/*
 * Wraps an inflated grid cell holding a square image and a caption, managed through a plain object
 * rather than a View subclass. The constructor inflates the layout and sizes the image to width by
 * width pixels. Setters then fill the image and text, and createItem attaches the touch handling
 * and returns the view to place in a grid. Touches swap a pressed or unpressed drawable into the
 * image and deliver clicks to the listener set here.
 */
package com.selvirel.lrdj.lib.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvirel.lrdj.common.R;

public class GridViewItem implements View.OnTouchListener {
	private View.OnClickListener clickListener = null;
	private View view = null;
	private ImageView imageView = null;
	private TextView textView = null;
	private Context context = null;
	private int imageWidth = 0;

	public GridViewItem(Context context, int width) {
		this.context = context;
		this.imageWidth = width;

		initViews();
	}

	private void initViews() {
		// 获取view
		view = LayoutInflater.from(context).inflate(R.layout.gridviewitem,
				null);
		// 图片部分
		imageView = (ImageView) view.findViewById(R.id.griditem);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				imageWidth, imageWidth);
		imageView.setLayoutParams(layoutParams);
		// 文本部分
		textView = (TextView) view.findViewById(R.id.txt);
	}

	public View createItem() {
		view.setOnTouchListener(this);
		return view;
	}

	public void setImage(int id) {
		// Sets the background, so the pressed and unpressed drawables that onTouch sets as the
		// image draw on top of it.
		imageView.setBackgroundResource(id);
	}

	public void setImage(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	public void setText(int id) {
		textView.setText(id);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	// listener
	public void setOnClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	// 设置tag
	public void setTag(Object tag) {
		view.setTag(tag);
	}

	public void setTag(int key, Object tag) {
		view.setTag(key, tag);
	}

	// 处理Touch事件
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			imageView.setImageResource(R.drawable.gridviewitem_selectedbg);
			break;
		}
		case MotionEvent.ACTION_UP: {
			imageView.setImageResource(R.drawable.gridviewitem_unselectbg);

			// Fires on every ACTION_UP that was not cancelled, without checking where the finger
			// was lifted.
			if (clickListener != null) {
				clickListener.onClick(v);
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			imageView.setImageResource(R.drawable.gridviewitem_unselectbg);
			break;
		}
		}

		// Returning true consumes every event, so the whole gesture reaches this handler and the
		// view's own click handling is bypassed.
		return true;
	}

	public void setTextsize(float size) {
		textView.setTextSize(size);
	}

	public void setTextColor(ColorStateList color) {
		textView.setTextColor(color);
	}
	public void setTextColor(int color){
		textView.setTextColor(color);
	}
}
