/*
 * Builds a three-page swipe guide entirely in code, with one TextView per page and no layout per
 * page. On creation it first saves the current version as the one already seen. A PagerAdapter
 * makes each page by index from PAGES and COLORS. A page listener shows the close button only on
 * the last page. The button opens AppTab when the launching Intent has Islogin set to true,
 * otherwise LoginActivity, and then closes the guide.
 */
package com.selvirel.lrdj.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.view.login.LoginActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

/**
 * 引导页：新版本第一次启动时显示，最后一页进入主界面（已登录）或登录页
 */
public class GuideActivity extends Activity {

    /**
     * Page texts. The length of this array sets the page count, and its last index decides when
     * the close button shows.
     */
    private static final String[] PAGES = {"班级动态，随时了解孩子在园的点滴", "园所通知、周计划，家园沟通更方便",
            "亲子任务、优秀绘本，陪伴孩子共同成长"};

    /**
     * Background colour resource for each page, read with the same index as PAGES, so it must have
     * at least as many entries as PAGES.
     */
    private static final int[] COLORS = {R.color.green, R.color.orange, R.color.youzhi};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // 记下本版本，下次启动不再显示引导页
        AppConfig.setPrevious_CVersion(this, AppConfig.getcVersion(this));

        // Declared final because the page listener and the click listener below both capture it.
        final Button closeBtn = (Button) findViewById(R.id.btn_close_guide);
        ViewPager pager = (ViewPager) findViewById(R.id.guidePages);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Works because instantiateItem returns the page view itself as the key, so an
                // identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is built fresh for its position rather than inflated from a layout.
                TextView page = new TextView(GuideActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(20);
                page.setTextColor(getResources().getColor(R.color.white));
                page.setBackgroundColor(getResources().getColor(COLORS[position]));
                page.setText(PAGES[position]);
                // The adapter must add the view to the container itself, because ViewPager only
                // keeps the returned key.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object here is the same TextView that instantiateItem added and returned.
                container.removeView((View) object);
            }
        });
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With 3 pages only position 2 shows the button. The listener fires only when the
                // selection changes, so at start the button keeps the visibility set by the
                // layout.
                closeBtn.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing Islogin extra defaults to false, which sends the user to login.
                if (getIntent().getBooleanExtra("Islogin", false)) {
                    PageUtils.getInstance().startActivity(GuideActivity.this, AppTab.class);
                } else {
                    PageUtils.getInstance().startActivity(GuideActivity.this, LoginActivity.class);
                }
                // Closing the guide means Back from the next screen does not come back to it.
                finish();
            }
        });
    }
}
