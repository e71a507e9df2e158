package com.selvirel.lrdj.view.securitysetting;

import static com.selvirel.lrdj.AppTestSupport.context;
import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.tapInDialog;
import static com.selvirel.lrdj.view.securitysetting.SettingsSteps.openSettings;
import static com.selvirel.lrdj.view.securitysetting.SettingsSteps.post;
import static com.selvirel.lrdj.view.securitysetting.SettingsSteps.waitForDialog;
import static com.selvirel.lrdj.view.securitysetting.SettingsSteps.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.tools.Constant;
import com.selvirel.lrdj.lib.tools.MySharedPreferences;
import com.selvirel.lrdj.lib.view.SlipButton;
import com.selvirel.lrdj.view.accountmanagement.changepwd.ChangePwdActivity;
import com.selvirel.lrdj.view.login.LoginActivity;
import com.selvirel.lrdj.view.prefectdata.PerfectDataActivity;
import com.selvirel.lrdj.view.securitysetting.Security.SecuritySettingActivity;
import com.selvirel.lrdj.view.setting.AboutAppActivity;
import com.selvirel.lrdj.view.setting.ContactsUsActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The 我的 tab's 账号设置 / 关于我们 rows, in the teacher's app. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets a text field on the page by view id.
     */
    private void type(android.app.Activity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    @Test
    public void logOutDropsTheSessionAndOpensTheLoginPage() throws Exception {
        follow(login("13800000002", "123456"), AppTab.class);
        // The session id is saved before logout so a request with it can be sent afterwards.
        String session = AppConfig.djsessionid;
        SecuritySettingActivity page = openSettings(0, "账号设置");
        page.findViewById(R.id.logOut).performClick();
        tapInDialog("确认");
        follow(page, LoginActivity.class);
        assertEquals("", AppConfig.djsessionid);
        // A request made with the old session after logout must get a reply that contains "99999",
        // which shows the session was ended on the server and not just cleared in the app.
        String reply = post(server, "/cfgsrv/getFuncConfigure", "djsessionid", session, "funcId", "DJ100020140");
        assertTrue(reply, reply.contains("99999"));
    }

    @Test
    public void changePasswordShowsAWrongOldOneThenForcesANewLogin() throws Exception {
        follow(login("13800000002", "123456"), AppTab.class);
        SecuritySettingActivity settings = openSettings(0, "账号设置");
        settings.findViewById(R.id.xiugaimima_layout).performClick();
        ChangePwdActivity page = follow(settings, ChangePwdActivity.class);
        type(page, R.id.pwd, "654321");
        type(page, R.id.newpwd, "abc123");
        type(page, R.id.newpwdagain, "abc123");
        page.findViewById(R.id.commitBtn).performClick();
        // A wrong old password only shows a toast, and the page stays open for a second try.
        waitForToast("原密码错误");

        // The new-password fields keep their text, so only the old password is retyped before
        // submitting again.
        type(page, R.id.pwd, "123456");
        page.findViewById(R.id.commitBtn).performClick();
        waitForDialog("密码已修改成功，请重新登录");
        tapInDialog("确定");
        follow(page, LoginActivity.class);
        synchronized (server.state) {
            assertEquals("abc123", server.state.userByPhone("13800000002").password);
        }
        // Logging in with the new password proves it reached the server's user record.
        follow(login("13800000002", "abc123"), AppTab.class);
    }

    @Test
    public void teacherEditsHerNameAndTheNextLoginCarriesIt() throws Exception {
        follow(login("13800000003", "123456"), AppTab.class); // subject teacher, userType "1"
        SecuritySettingActivity settings = openSettings(0, "账号设置");
        settings.findViewById(R.id.xiugaiziliao_layout).performClick();
        PerfectDataActivity page = follow(settings, PerfectDataActivity.class);
        // The picture grid is hidden for this subject teacher.
        assertEquals(View.GONE, page.findViewById(R.id.imgGrid).getVisibility());
        type(page, R.id.name, "张晓华");
        page.findViewById(R.id.rightBtn).performClick(); // 提交
        waitForDialog("修改成功");
        tapInDialog("确定");
        assertTrue(page.isFinishing());
        // Saving the name leaves the user type at "1".
        assertEquals("1", AppConfig.userType);

        follow(login("13800000003", "123456"), AppTab.class);
        // getUserInfo is called before the AppConfig fields are read, so both name fields show
        // what the second login brought back.
        AppConfig.getUserInfo(context());
        assertEquals("张晓华", AppConfig.realName);
        assertEquals("张晓华", AppConfig.userNick);
        assertEquals("1", AppConfig.userType);
    }

    @Test
    public void videoOnMobileNetworksIsALocalSwitch() throws Exception {
        follow(login("13800000002", "123456"), AppTab.class);
        SecuritySettingActivity page = openSettings(0, "账号设置");
        assertEquals(View.VISIBLE, page.findViewById(R.id.shiping_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.wuraoshezhi_layout).getVisibility()); // principal only
        SlipButton video = (SlipButton) page.findViewById(R.id.shiping_txtswt);
        // The switch starts off for this user.
        assertFalse(video.isChecked());
        video.performClick();
        tapInDialog("确定");
        assertTrue(video.isChecked());
        // The change is stored in local preferences under NOWIFI_PLAY_STATE.
        assertTrue(MySharedPreferences.getInformationInstance(context()).getBoolean(Constant.NOWIFI_PLAY_STATE, false));
        // A newly opened settings page shows the switch on, read back from that preference.
        assertTrue(((SlipButton) openSettings(0, "账号设置").findViewById(R.id.shiping_txtswt)).isChecked());
    }

    @Test
    public void aboutUsOpensTheProductPageContactsAndChecksForUpdates() throws Exception {
        follow(login("13800000002", "123456"), AppTab.class);
        SecuritySettingActivity page = openSettings(1, "关于我们");
        // Row 1 opens the same activity in its about-us form, so the logout button is hidden
        // there.
        assertEquals(View.GONE, page.findViewById(R.id.logOut).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.fuwuxieyi_layout).getVisibility()); // principal only
        page.findViewById(R.id.chanpingshuoming_layout).performClick();
        AboutAppActivity about = follow(page, AboutAppActivity.class);
        assertEquals("乐睿豆角(老师端)", ((TextView) about.findViewById(R.id.appName)).getText().toString());
        // The version text is built from AppConfig.cVersion with a for_android V prefix.
        assertEquals("for_android V" + AppConfig.cVersion, ((TextView) about.findViewById(R.id.version)).getText().toString());
        page.findViewById(R.id.lianxiwom_layout).performClick();
        follow(page, ContactsUsActivity.class);
        page.findViewById(R.id.banbenjiance_layout).performClick();
        waitForToast("已是最新版本");
        // After the version check the page has no further activity queued.
        assertNull(org.robolectric.Shadows.shadowOf(page).getNextStartedActivity());
    }
}
