/*
 * Logs in as the parent account and checks, through TabsTest's helpers, the labels of the home
 * grid in order. It also checks which screen each home tile and each tab-2 grow-up tile starts. A
 * new server per test keeps account changes from leaking between tests.
 */
package com.selvirel.lrdj.view.tabs;

import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.tabs.TabsTest.page;
import static com.selvirel.lrdj.view.tabs.TabsTest.tabs;
import static com.selvirel.lrdj.view.tabs.TabsTest.tapEach;
import static com.selvirel.lrdj.view.tabs.TabsTest.tiles;
import static org.junit.Assert.assertEquals;

import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.StandInServer;

/** The parent's home grid, in the code's order, and where the parent's tiles lead. */
@RunWith(RobolectricTestRunner.class)
public class TabsParentAppTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeGridShowsTheTilesOfTheParent() throws Exception {
        assertEquals(Arrays.asList("活动中心", "班级动态", "园所通知", "我的相册", "出勤统计", "周计划", "微家园"), tiles(tabs("13800000004")));
    }

    @Test
    public void parentsHomeAndGrowUpTilesOpenTheirScreens() throws Exception {
        AppTab tabs = tabs("13800000004");
        // tiles is called only for its wait until the home activity is current. Its labels are
        // checked in the test above.
        tiles(tabs);
        assertEquals(Arrays.asList("ActivityListTabActivity", "DynamicActivity", "KindergartenWebView",
                "GrowthrecordV2ListActivity", "AttendanceParentsActivity", "PlanListActivity", "KindergartenWebView"),
                tapEach(page(tabs, 0, R.id.mainGridView)));
        // The parent's tab-2 grid starts GameThemeActivity where the head teacher's starts
        // LessonplanActivity.
        assertEquals(Arrays.asList("EducationThemActivity", "GameThemeActivity", "IllustratedActivity"),
                tapEach(page(tabs, 2, R.id.habitsGridView)));
    }
}
