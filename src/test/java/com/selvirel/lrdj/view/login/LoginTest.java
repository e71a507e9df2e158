/*
 * Tests login against a server started per test. A good login fills AppConfig, and a later start
 * page reuses the stored session. A wrong password shows the server's message in a dialog. A short
 * phone is refused with a toast before anything is sent, and an expired session sends the start
 * page back to login.
 */
package com.selvirel.lrdj.view.login;

import static com.selvirel.lrdj.AppTestSupport.context;
import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.selvirel.lrdj.base.StartPageActivity;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.StandInServer;

/** Log in from the login page, and resume the stored session from the start page. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Each test begins with the previous cVersion equal to the current one.
        AppConfig.setPrevious_CVersion(context(), AppConfig.cVersion);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void teacherLogsInAndResumesTheSessionOnNextStart() throws Exception {
        follow(login("13800000002", "123456"), AppTab.class);
        AppConfig.getUserInfo(context());
        assertEquals("1002", AppConfig.userId);
        assertEquals("王老师", AppConfig.realName);
        assertEquals("010", AppConfig.appType);
        // The session token is kept to show the start page reuses it rather than getting a new
        // one.
        String session = AppConfig.djsessionid;
        assertFalse(session.isEmpty());

        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        follow(start, AppTab.class);
        assertEquals(session, AppConfig.djsessionid);
    }

    @Test
    public void wrongPasswordShowsTheServersReason() throws Exception {
        login("13800000002", "654321");
        // The reply comes back after the tap, so the test idles until an alert dialog with a
        // message view exists.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.findViewById(R.id.message) != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().contains("用户名或密码错误"));
    }

    @Test
    public void shortPhoneIsRefusedBeforeAnyRequest() throws Exception {
        // Seven digits fall short of the eleven the toast asks for.
        LoginActivity page = login("1380000", "123456");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("请输入11位账户", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
        // No alert dialog and no started screen show the check stopped the login on the device.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void expiredSessionGoesBackToLogin() throws Exception {
        follow(login("13800000002", "123456"), AppTab.class);
        // A one-millisecond TTL and a twenty-millisecond sleep leave the stored session expired
        // when the start page checks it.
        server.state.sessionTtlMs = 1;
        Thread.sleep(20);
        // With the session expired, the start page must lead to LoginActivity instead of the tabs.
        follow(Robolectric.buildActivity(StartPageActivity.class).setup().get(), LoginActivity.class);
    }
}
