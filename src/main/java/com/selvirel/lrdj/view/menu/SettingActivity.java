/*
 * Settings page that only loads its layout into the base activity's content area and calls
 * showPage.
 */
package com.selvirel.lrdj.view.menu;

import android.os.Bundle;

import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;

/** 设置 */
public class SettingActivity extends UIDetailActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.menu_setting);
		showPage();
	}
}
