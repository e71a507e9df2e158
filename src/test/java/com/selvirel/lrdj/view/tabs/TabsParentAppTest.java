package com.selvirel.lrdj.view.tabs;

import static com.selvirel.lrdj.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.StandInServer;

/** The parent's home grid, in the code's order. */
@RunWith(RobolectricTestRunner.class)
public class TabsParentAppTest {

    @Test
    public void homeGridShowsTheTilesOfTheParent() throws Exception {
        StandInServer server = startServer();
        try {
            assertEquals(Arrays.asList("活动中心", "班级动态", "园所通知", "我的相册", "出勤统计", "周计划", "微家园"), TabsTest.tiles(TabsTest.tabs("13800000004")));
        } finally {
            server.stop();
        }
    }
}
