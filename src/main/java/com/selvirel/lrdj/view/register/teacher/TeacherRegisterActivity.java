/*
 * An activity for teacher registration that runs only the UIDetailActivity setup and adds no views
 * or behaviour of its own.
 */
package com.selvirel.lrdj.view.register.teacher;

import android.os.Bundle;

import com.selvirel.lrdj.view.UIDetailActivity;

public class TeacherRegisterActivity extends UIDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

}
