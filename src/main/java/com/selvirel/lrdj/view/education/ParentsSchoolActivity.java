/*
 * Static information screen that shows a fixed notice and colours part of it through a
 * ClickableSpan with no click action.
 */
package com.selvirel.lrdj.view.education;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;

public class ParentsSchoolActivity extends UIDetailActivity {
	private String content = "我们邀请了育儿专家来给大家解答教育孩子过程中的困惑，定期会在微信群开课哦。\n请先添加青禾童园 育儿专家微信：kidsup\n由青禾童园服务专员协助您进入微信群。";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.parents_school);
		// Registers this activity with the application instance.
		MyApplication.getInstance().addActivity(this);
		showPage();
		setPageName("家长学堂");
		init();
	}

	private void init() {
		TextView text = (TextView) findViewById(R.id.content);
		SpannableString spStr = new SpannableString(content);
		// The span covers seven characters counted back from the end of content (from length minus
		// 25 to length minus 18), so editing the end of the text moves the coloured range.
		spStr.setSpan(new ClickableSpan() {

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(com.selvirel.lrdj.common.R.color.sb));
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget) {
			}
		}, content.length() - 25, content.length() - 18,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 需要处理事件的文字位置
		// A transparent highlight hides the press colour that LinkMovementMethod would otherwise
		// draw over the span.
		text.setHighlightColor(Color.TRANSPARENT); // 设置点击后的颜色为透明
		text.append(spStr);
		// A ClickableSpan only receives touches when the TextView uses LinkMovementMethod.
		text.setMovementMethod(LinkMovementMethod.getInstance());

	}
}
