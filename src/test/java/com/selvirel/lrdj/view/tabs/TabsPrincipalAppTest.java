package com.selvirel.lrdj.view.tabs;

import static com.selvirel.lrdj.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.StandInServer;

/** The principal's home grid, in the code's order. */
@RunWith(RobolectricTestRunner.class)
public class TabsPrincipalAppTest {

    @Test
    public void homeGridShowsTheTilesOfThePrincipal() throws Exception {
        StandInServer server = startServer();
        try {
            assertEquals(Arrays.asList("活动中心", "人员管理", "班级动态", "园所通知", "学生考勤", "周计划", "我的相册", "微家园"), TabsTest.tiles(TabsTest.tabs("13800000001")));
        } finally {
            server.stop();
        }
    }
}
