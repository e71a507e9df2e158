/*
 * Shows the contact page from its layout under a fixed page title; init does nothing, so all
 * content comes from the layout.
 */
package com.selvirel.lrdj.view.setting;

import android.os.Bundle;

import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;

public class ContactsUsActivity extends UIDetailActivity {
	/**
     * 联系我们
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.contactsus_activity);
        showPage();
        setPageName("联系我们");
        init();
    }
    public void init() {
    	
    }
}
