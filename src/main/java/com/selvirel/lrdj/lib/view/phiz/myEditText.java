/*
 * EditText that puts a drawable into its text as an ImageSpan laid over a single
 * object-replacement character. The image is sized to the line height. insertIcon replaces the
 * current selection, or appends when there is none.
 */
package com.selvirel.lrdj.lib.view.phiz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 可插入表情图片的输入框。
 */
public class myEditText extends EditText {

	/** Html.fromHtml 放图片时用的占位字符，与它保持一致 */
	private static final String PLACEHOLDER = "\uFFFC";

	public myEditText(Context context) {
		super(context);
	}

	public myEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public myEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 在光标处（没有光标时在末尾）插入 drawable 资源 id 为 id 的表情，图片高度与文字行高相同。
	 * 图片的 source 记为 id，Html.toHtml 转出来是 &lt;img src="id"&gt;，与 EditTextActivity 的
	 * Html.ImageGetter 读法一致。
	 */
	public void insertIcon(int id) {
		Drawable drawable = getResources().getDrawable(id);
		int height = getLineHeight();
		// Keeps the aspect ratio at line height: line height 40 with a 64x32 image gives width 80.
		// A drawable with no intrinsic height is drawn square.
		int width = drawable.getIntrinsicHeight() > 0
				? height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() : height;
		drawable.setBounds(0, 0, width, height);
		SpannableString icon = new SpannableString(PLACEHOLDER);
		icon.setSpan(new ImageSpan(drawable, String.valueOf(id), ImageSpan.ALIGN_BOTTOM), 0, PLACEHOLDER.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Editable text = getText();
		int start = getSelectionStart();
		int end = getSelectionEnd();
		// A negative selection means the field has no cursor yet.
		if (start < 0 || end < 0) {
			text.append(icon);
		} else {
			// min and max handle a selection dragged backwards, where start is after end.
			text.replace(Math.min(start, end), Math.max(start, end), icon);
		}
	}
}
