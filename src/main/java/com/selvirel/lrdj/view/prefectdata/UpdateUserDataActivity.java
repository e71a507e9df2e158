/*
 * Shows the profile editing page with its fixed layout and title and registers itself through
 * MyApplication.addActivity; it has no input handling of its own.
 */
package com.selvirel.lrdj.view.prefectdata;

import android.os.Bundle;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;

/**
 * 修改资料
 */
public class UpdateUserDataActivity extends UIDetailActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.update_user_data);
		MyApplication.getInstance().addActivity(this);
		showPage();
		setPageName("修改资料");
	}
}
