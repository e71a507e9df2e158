/*
 * Builds the main screen as an ActivityGroup with a row of four tab labels generated from the
 * parallel NAMES, ICONS and PAGES arrays. Tapping a label passes its index to setCurrentTab, which
 * marks that label selected and starts or resumes the page's activity through the local activity
 * manager. It then swaps that activity's window into the content frame. The first tab comes from
 * the intent's "PAGE" extra, which defaults to 0.
 */
package com.selvirel.lrdj.view.tabs;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvirel.lrdj08.teacher.R;

/**
 * 主界面：幼儿园、通讯录、共育成长、我的 四个标签页（各为一个 Activity），Intent 的 "PAGE" 指定打开的标签
 */
public class AppTab extends ActivityGroup {

    /**
     * NAMES, ICONS and PAGES are read by the same index, so they must keep the same length and
     * order. NAMES also serves as the activity id, so each entry must be distinct.
     */
    private static final String[] NAMES = {"幼儿园", "通讯录", "共育成长", "我的"};
    private static final int[] ICONS = {R.drawable.tab_kindergarten, R.drawable.tab_contacts, R.drawable.tab_growup,
            R.drawable.tab_mine};
    private static final Class<?>[] PAGES = {KindergartenActivity.class, ContactsActivity.class, GrowUpActivity.class,
            MineActivity.class};

    private FrameLayout content;
    private LinearLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_frame_main);
        content = (FrameLayout) findViewById(android.R.id.tabcontent);
        tabs = (LinearLayout) findViewById(android.R.id.tabs);
        // The first matching state set wins, so the selected colour must come before the empty
        // set, which matches every state.
        ColorStateList textColor = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{getResources().getColor(R.color.tab_text_selected), getResources().getColor(R.color.tab_text_normal)});
        for (int i = 0; i < NAMES.length; i++) {
            // The loop variable is copied into a final local because the anonymous listener cannot
            // capture the changing loop index.
            final int page = i;
            TextView tab = new TextView(this);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 8, 0, 8);
            tab.setText(NAMES[i]);
            tab.setTextColor(textColor);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, ICONS[i], 0, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(page);
                }
            });
            // Zero width with weight 1 splits the bar evenly across the labels.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        setCurrentTab(getIntent().getIntExtra("PAGE", 0));
    }

    /** 打开第 index 个标签页：页面只创建一次，切换时保留 */
    public void setCurrentTab(int index) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == index);
        }
        // index must be 0 to 3, because a PAGE extra outside that range throws when NAMES and
        // PAGES are indexed.
        View page = getLocalActivityManager().startActivity(NAMES[index],
                new Intent(this, PAGES[index])).getDecorView();
        // Clearing first leaves only the current page's window in the frame; the other pages stay
        // in the manager, detached.
        content.removeAllViews();
        content.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
