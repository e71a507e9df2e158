/*
 * Logs in as the principal account and checks the home tiles, plus the screens that the home grid
 * and the Mine list on tab 3 start. It also checks the gate for a principal whose server-side
 * loginStatus is 4. In that case gated tiles and rows start nothing, and a dialog appears. The
 * dialog's second button starts KindergartenOpenActivity. The gate test changes the user record
 * before logging in, so the login already sees the changed status.
 */
package com.selvirel.lrdj.view.tabs;

import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.tabs.TabsTest.page;
import static com.selvirel.lrdj.view.tabs.TabsTest.tabs;
import static com.selvirel.lrdj.view.tabs.TabsTest.tapEach;
import static com.selvirel.lrdj.view.tabs.TabsTest.tiles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.selvirel.lrdj.view.register.kindergarten.open.KindergartenOpenActivity;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import server.StandInServer;

/** The principal's home grid and Mine rows, and the new-user gate. */
@RunWith(RobolectricTestRunner.class)
public class TabsPrincipalAppTest {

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
    public void homeGridShowsTheTilesOfThePrincipal() throws Exception {
        assertEquals(Arrays.asList("活动中心", "人员管理", "班级动态", "园所通知", "学生考勤", "周计划", "我的相册", "微家园"), tiles(tabs("13800000001")));
    }

    @Test
    public void principalsTilesAndMineRowsOpenTheirScreens() throws Exception {
        AppTab tabs = tabs("13800000001");
        // This waits until the home activity is current before the tabs are switched.
        tiles(tabs);
        assertEquals(Arrays.asList("ActivityListTabActivity", "PeopleManagerMainActivity", "DynamicActivity",
                "KindergartenWebView", "AttendanceKindergartenActivity", "PlanListActivity", "GrowthrecordV2ListActivity",
                "KindergartenWebView"), tapEach(page(tabs, 0, R.id.mainGridView)));
        // The first and last Mine rows both open SecuritySettingActivity; the principal's list has
        // four rows, one more than the head teacher's.
        assertEquals(Arrays.asList("SecuritySettingActivity", "InviteFriendsActivityView", "FeedbackActivity",
                "SecuritySettingActivity"), tapEach(page(tabs, 3, com.selvirel.lrdj.common.R.id.main_list)));
    }

    @Test
    public void newPrincipalIsSentToOpenTheKindergartenFromAGatedTile() throws Exception {
        // The status is set on the server's user record before tabs() logs in, so this login
        // already carries it.
        server.state.userByPhone("13800000001").loginStatus = "4";
        AppTab tabs = tabs("13800000001");
        tiles(tabs);
        // 账号设置, 邀请好友 (gated), 意见反馈 and 关于我们 on the Mine tab; the home tiles are all gated
        assertEquals(Arrays.asList("SecuritySettingActivity", "", "FeedbackActivity", "SecuritySettingActivity"),
                tapEach(page(tabs, 3, com.selvirel.lrdj.common.R.id.main_list)));
        // All eight home tiles start nothing for this status: the first one, for example, gives ""
        // where an ungated principal gets ActivityListTabActivity.
        assertEquals(Arrays.asList("", "", "", "", "", "", "", ""), tapEach(page(tabs, 0, R.id.mainGridView)));
        // The latest dialog comes from the last gated tap, and its message asks for the
        // kindergarten details.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您需要完善幼儿园信息,才可以使用幼儿园的所有功能哦!", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.dialog_btn2).performClick();
        // tapEach leaves the started list empty after gated taps, so the next intent is the one
        // this button starts.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KindergartenOpenActivity.class.getName(), next.getComponent().getClassName());
    }
}
