package com.selvirel.lrdj.view.tabs;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TabHost;
import android.widget.TextView;

import com.selvirel.lrdj08.teacher.R;

/**
 * 主界面：幼儿园、通讯录、共育成长、我的 标签页，Intent 的 "PAGE" 指定打开的标签
 */
public class AppTab extends TabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_frame_main);
        TabHost tabHost = getTabHost();
        tabHost.setCurrentTab(getIntent().getIntExtra("PAGE", 0));
    }

    private void addTab(TabHost tabHost, String name, int icon, Class<?> page) {
        TextView indicator = new TextView(this);
        indicator.setGravity(Gravity.CENTER);
        indicator.setText(name);
        indicator.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{getResources().getColor(R.color.tab_text_selected),
                        getResources().getColor(R.color.tab_text_normal)}));
        indicator.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        tabHost.addTab(tabHost.newTabSpec(name).setIndicator(indicator).setContent(new Intent(this, page)));
    }
}
