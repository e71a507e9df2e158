/*
 * Hosts three sample fragments (home, vote, about) in a ViewPager kept in step with a three-button
 * RadioGroup. Checking a button moves the pager, and swiping the pager checks the matching button;
 * both paths go through setTabSelection. The fragments read the ActivityItemBean from this
 * activity's intent extras via getImgData. The title-bar right button forwards those same extras
 * to PostEditActivity.
 */
package com.selvirel.lrdj.view.join_activity.spokesman.demo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.activity.newyear.ActivityItemBean;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.view.join_activity.spokesman.kindergarten.posteidtactivity.PostEditActivity;
import com.selvirel.lrdj08.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动示例
 */
public class ActivityDemoTabActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	private RadioGroup radioGroup_Demo = null;
	private RadioButton radioButton_home;
	private RadioButton radioButton_vote;
	private RadioButton radioButton_about;
	/**
	 * Radio buttons in tab order. Index i must match the fragment at index i in views, since
	 * setTabSelection pairs them by position.
	 */
	private List list;
	private ViewPager viewPager;
	private List<Fragment> views;
	private FragmentManager fm;
	private ActivityHomeFragment activityHomeFragment;
	private ActivityVoteFragment activityVoteFragment;
	private ActivityAboutFragment activityAboutFragment;
	protected Button leftTitleBtn, rightButton;
	protected TextView titleName;
	private ViewPagerAdapter viewPagerAdapter = null;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo);
		MyApplication.getInstance().addActivity(this);
		context = this;
		init();
	}

	private void init() {
		leftTitleBtn = (Button) findViewById(R.id.title_back_btn);
		titleName = (TextView) findViewById(R.id.title_name_txt);
		titleName.setText("活动示例");

		rightButton = (Button) findViewById(R.id.rightBtn);
		rightButton.setText("参与活动");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(R.drawable.drawable_transparent);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Forwards the incoming extras bundle unchanged, so PostEditActivity gets the same
				// "bean_obj" entry the caller sent.
				PageUtils.getInstance().startActivity(context, PostEditActivity.class,
						getIntent().getExtras());
			}
		});
		leftTitleBtn.setOnClickListener(this);

		radioGroup_Demo = (RadioGroup) findViewById(R.id.tab_host_letter);
		radioGroup_Demo.setOnCheckedChangeListener(this);
		radioButton_home = (RadioButton) findViewById(R.id.radio_btn_home);
		radioButton_vote = (RadioButton) findViewById(R.id.radio_btn_vote);
		radioButton_about = (RadioButton) findViewById(R.id.radio_btn_about);
		list = new ArrayList();
		list.add(radioButton_home);
		list.add(radioButton_vote);
		list.add(radioButton_about);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		views = new ArrayList<Fragment>();
		activityHomeFragment = new ActivityHomeFragment();
		activityVoteFragment = new ActivityVoteFragment();
		activityAboutFragment = new ActivityAboutFragment();
		views.add(activityHomeFragment);
		views.add(activityVoteFragment);
		views.add(activityAboutFragment);
		fm = getSupportFragmentManager();
		viewPagerAdapter = new ViewPagerAdapter();
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setCurrentItem(0);
		// The listener is already attached, so checking the home button re-enters
		// setTabSelection(0) through onCheckedChanged. The second pass stops there, because
		// checking an already checked button fires no further change.
		setTabSelection(0);
		viewPager.setOnPageChangeListener(new ActivityDemoTabActivity.PageChangeLisener());
		// With a limit of 1, a page two steps away from the current one has its view destroyed.
		// Returning to it runs that fragment's onViewCreated again and reloads its WebView.
		viewPager.setOffscreenPageLimit(1);

	}

	public ActivityItemBean getImgData() {
		// Reads the intent on every call. It throws if the activity was started without extras and
		// returns null when "bean_obj" is missing.
		ActivityItemBean activityItemBean = (ActivityItemBean) getIntent().getExtras().getSerializable("bean_obj");
		return activityItemBean;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back_btn:
				finish();
				break;
		}
	}

	/**
	 * Moves the pager with smooth scrolling and checks the button at pos, giving it the f7d857
	 * colour while the others get a98354; the RadioGroup unchecks the rest. Example: swiping to
	 * page 1 calls this with 1, and checking the vote button then calls it once more through
	 * onCheckedChanged.
	 */
	private void setTabSelection(int pos) {
		viewPager.setCurrentItem(pos, true);
		for (int i = 0; i < list.size(); i++) {
			RadioButton r = (RadioButton) list.get(i);
			if (i == pos) {
				r.setChecked(true);
				r.setTextColor(getResources().getColor(com.selvirel.lrdj.common.R.color.f7d857));
			} else {
				r.setTextColor(getResources().getColor(com.selvirel.lrdj.common.R.color.a98354));
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the three button ids to pager positions 0, 1 and 2; any other id changes nothing.
		switch (checkedId) {
			case R.id.radio_btn_home:
				setTabSelection(0);
				break;
			case R.id.radio_btn_vote:
				setTabSelection(1);
				break;
			case R.id.radio_btn_about:
				setTabSelection(2);
				break;
		}

	}

	/**
	 * FragmentPagerAdapter keeps each created fragment in the FragmentManager under a
	 * position-based tag. On later visits it reattaches that fragment rather than calling getItem
	 * again.
	 */
	class ViewPagerAdapter extends FragmentPagerAdapter {

		/**
		 * One flag per position, read modulo the array length. A true flag makes instantiateItem
		 * replace the fragment found under that position's tag with the one in views, keeping the
		 * same tag, and then clears the flag.
		 */
		boolean[] fragmentsUpdateFlag = {false, false, false, false,};
		private final List<Fragment> views;

		public ViewPagerAdapter() {
			super(fm);
			views = ActivityDemoTabActivity.this.views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Fragment getItem(int position) {
			// The modulo keeps the index within the list; for example, position 4 with three
			// fragments maps to index 1.
			Fragment f = views.get(position % views.size());
			return views.get(position % views.size());
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every item as changed whenever the adapter is
			// notified, so the pages it shows go through instantiateItem again.
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			String fragmentTag = fragment.getTag();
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
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageSelected(int position) {
			// Both swipes and programmatic page changes land here, keeping the radio buttons in
			// step with the pager.
			setTabSelection(position);
		}

	}

}
