/*
 * About-us page: it places its layout into the base activity's content area, then calls showPage.
 */
package com.selvirel.lrdj.view.menu;

import android.os.Bundle;

import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;

/**
 *关于我们
 */
public class AboutusActivity extends UIDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.menu_aboutus);
        showPage();
    }
}
