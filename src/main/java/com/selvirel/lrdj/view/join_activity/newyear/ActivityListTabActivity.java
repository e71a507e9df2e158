/*
 * Hosts two list fragments in a ViewPager, with a two-button radio group acting as tabs, and keeps
 * the checked button and the visible page in step. Checking a button calls setTabSelection, which
 * moves the pager and recolours the buttons; a swipe reaches the same method through
 * onPageSelected. Both fragments are created once in init, kept in views and served by a
 * FragmentPagerAdapter that reads that list.
 */
package com.selvirel.lrdj.view.join_activity.newyear;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj08.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动中心
 */
public class ActivityListTabActivity extends FragmentActivity implements
        RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    protected Button leftTitleBtn;
    protected TextView titleName;
    private Context context;
    private FragmentManager fm;

    // 一个分组的按钮集合.
    private List list;
    // 全园活动
    private ActivityAllFragment activityAllFragment;

    // 已参加活动
    private ActivityJoinFragment activityJoinFragment;

    /**
     * Pages in order: index 0 holds activityAllFragment and index 1 holds activityJoinFragment.
     */
    private List<Fragment> views;
    private RadioGroup insertLetter = null;
    private RadioButton letterForEnter, letterForScann;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        MyApplication.getInstance().addActivity(this);
        context = this;
        init();
    }

    private void init() {
        leftTitleBtn = (Button) findViewById(R.id.title_back_btn);
        titleName = (TextView) findViewById(R.id.title_name_txt);
        titleName.setText("活动中心");
        leftTitleBtn.setOnClickListener(this);

        insertLetter = (RadioGroup) findViewById(R.id.tab_host_letter);
        insertLetter.setOnCheckedChangeListener(this);
        letterForEnter = (RadioButton) findViewById(R.id.radio_btn_enter);
        letterForScann = (RadioButton) findViewById(R.id.radio_btn_scann);

        // Buttons are added in page order, so a button's index in list equals its page index in
        // setTabSelection.
        list = new ArrayList<RadioButton>();
        list.add(letterForEnter);
        list.add(letterForScann);

        // 手势滑动
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        views = new ArrayList<Fragment>();
        activityAllFragment = new ActivityAllFragment();
        activityJoinFragment = new ActivityJoinFragment();

        views.add(activityAllFragment);
        views.add(activityJoinFragment);


        fm = getSupportFragmentManager();
        viewPagerAdapter = new ViewPagerAdapter();

        viewPager.setAdapter(this.viewPagerAdapter);
        // The pager and the tabs are set to page 0 before the page-change listener is attached.
        viewPager.setCurrentItem(0);
        setTabSelection(0);
        viewPager.setOnPageChangeListener(new PageChangeLisener());
        // A limit of 1 keeps the page next to the visible one alive, so with two pages both
        // fragments keep their views.
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes both tabs on every resume, reloading page 1 each time the activity returns to
        // the foreground; on the first resume the tabs have no views yet and load once they do.
        if(activityAllFragment!=null){
            activityAllFragment.onRefresh();
        }
        if(activityJoinFragment!=null){
            activityJoinFragment.onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_btn:
                // The title back button closes the activity.
                finish();
                break;
        }
    }

    /**
     * Moves the pager, checks the button at id and recolours every button. After a swipe, checking
     * the new button fires onCheckedChanged, which calls this method again with the same id. That
     * second pass changes nothing, so the calls stop there.
     */
    private void setTabSelection(int id) {
        viewPager.setCurrentItem(id, true);

        for (int i = 0; i < list.size(); i++) {
            RadioButton fa = (RadioButton) list.get(i);
            if (i == id) {
                fa.setChecked(true);
                // Only the chosen button is checked here; the radio group unchecks the other one.
                fa.setTextColor(getResources().getColor( com.selvirel.lrdj.common.R.color.tab_text_selected));
            } else {
                fa.setTextColor(getResources().getColor( com.selvirel.lrdj.common.R.color.tab_text_normal));
            }
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_btn_enter:
                setTabSelection(0);
                break;
            case R.id.radio_btn_scann:
                setTabSelection(1);
                break;
        }
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Shares the activity's list, so views must be filled before this adapter is constructed,
         * as init does.
         */
        private final List<Fragment> views = ActivityListTabActivity.this.views;
        /**
         * One flag per slot, four slots for two pages. A true flag makes instantiateItem replace
         * that page's fragment once, and every flag starts false.
         */
        boolean[] fragmentsUpdateFlag = { false, false, false, false };

        public ViewPagerAdapter() {
            super(ActivityListTabActivity.this.fm);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Fragment getItem(int position) {
            // position % size maps any position onto the list; with two fragments, position 3
            // would give index 1.
            Fragment f = views.get(position % views.size());
            return views.get(position % views.size());
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed after
            // notifyDataSetChanged, so it instantiates them again.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class returns the fragment already registered for this position, or adds
            // the one from getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container,
                    position);
            String fragmentTag = fragment.getTag();
            // When the flag is set, the old fragment is removed and the list's fragment is added
            // under the same tag in one transaction. The flag is then cleared, so the swap happens
            // only once.
            if (fragmentsUpdateFlag[position % fragmentsUpdateFlag.length]) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(fragment);
                fragment = views.get(position % views.size());
                ft.add(container.getId(), fragment, fragmentTag);
                ft.attach(fragment);
                ft.commit();
                fragmentsUpdateFlag[position % fragmentsUpdateFlag.length] = false;
            }
            return fragment;
        }
    }

    public class PageChangeLisener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int id) {
            // Keeps the radio buttons in step with swipes.
            setTabSelection(id);
        }

    }

}
