// Stand-in for the iOS-style dialog library module com.zf.iosdialog (not served by any registry).
// 代替 iOS 风格对话框库（com.zf.iosdialog，没有任何仓库提供）的小实现：从屏幕底部弹出的选项列表，最下面是“取消”。
// 布局 toast_view_actionsheet，样式 ActionSheetDialogStyle（动画 actionsheet_dialog_in/out），颜色 actionsheet_blue/red。
package com.zf.iosdialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zf.iosdialog.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用法：new ActionSheetDialog(activity).builder().setCancelable(true).setCanceledOnTouchOutside(true)
 * .addSheetItem("拍一张", SheetItemColor.Blue, listener)....show();
 * 点击某一项先关闭对话框，再回调 OnSheetItemClickListener.onClick(which)，which 从 1 开始（第一项为 1）。
 */
public class ActionSheetDialog {

	/** 选项文字颜色 */
	public enum SheetItemColor {
		Blue, Red
	}

	/** 选项点击回调，which 从 1 开始 */
	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	/** 一屏最多直接排下的选项数，超过后列表可滚动 */
	private static final int MAX_VISIBLE_ITEMS = 7;

	private final Context context;
	private Dialog dialog;
	private ScrollView sLayout_content;
	private LinearLayout lLayout_content;
	private final List<SheetItem> sheetItemList = new ArrayList<SheetItem>();

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.toast_view_actionsheet, null);
		// 对话框占满屏幕宽度
		view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);

		sLayout_content = (ScrollView) view.findViewById(R.id.sLayout_content);
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		lLayout_content.setBackgroundDrawable(roundRect(Color.WHITE));
		TextView txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
		txt_cancel.setBackgroundDrawable(pressable(roundRect(Color.WHITE), roundRect(0xffececec)));
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/** 添加一个选项；color 为 null 时用蓝色 */
	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
			OnSheetItemClickListener listener) {
		sheetItemList.add(new SheetItem(strItem, color, listener));
		return this;
	}

	public void show() {
		setSheetItems();
		dialog.show();
	}

	/** 按添加顺序排出选项，相邻两项之间一条细线 */
	private void setSheetItems() {
		lLayout_content.removeAllViews();
		int size = sheetItemList.size();
		if (size == 0) {
			return;
		}
		int itemHeight = dp(45);
		if (size > MAX_VISIBLE_ITEMS) {
			// 选项太多时限制高度为半屏，其余滚动查看
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sLayout_content.getLayoutParams();
			params.height = context.getResources().getDisplayMetrics().heightPixels / 2;
			sLayout_content.setLayoutParams(params);
		}
		for (int i = 1; i <= size; i++) {
			final int index = i;
			final SheetItem sheetItem = sheetItemList.get(i - 1);
			if (i > 1) {
				View line = new View(context);
				line.setBackgroundColor(context.getResources().getColor(R.color.alertdialog_line));
				lLayout_content.addView(line, new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 1));
			}
			TextView textView = new TextView(context);
			textView.setText(sheetItem.name);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(context.getResources().getColor(
					sheetItem.color == SheetItemColor.Red ? R.color.actionsheet_red : R.color.actionsheet_blue));
			textView.setBackgroundDrawable(pressable(new ColorDrawable(Color.TRANSPARENT),
					new ColorDrawable(0xffececec)));
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (sheetItem.itemClickListener != null) {
						sheetItem.itemClickListener.onClick(index);
					}
				}
			});
			lLayout_content.addView(textView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
		}
	}

	private GradientDrawable roundRect(int color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(dp(8));
		return drawable;
	}

	private static StateListDrawable pressable(android.graphics.drawable.Drawable normal,
			android.graphics.drawable.Drawable pressed) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
		drawable.addState(new int[0], normal);
		return drawable;
	}

	private int dp(float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	private static class SheetItem {
		final String name;
		final SheetItemColor color;
		final OnSheetItemClickListener itemClickListener;

		SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
			this.name = name;
			this.color = color;
			this.itemClickListener = itemClickListener;
		}
	}
}
