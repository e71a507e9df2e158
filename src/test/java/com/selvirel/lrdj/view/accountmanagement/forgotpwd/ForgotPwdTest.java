/*
 * Tests the forgotten-password flow against a server started for each test. requestCode opens the
 * reset page from the login screen, asks for a code for PHONE, and waits until the server's
 * smsCodes map holds one. submit then fills in the code and the new password twice and taps the
 * confirm button. One test resets with the right code, then checks that the old password is
 * refused and the new one logs in; the other sends a code certain to differ and checks that the
 * stored password is unchanged.
 */
package com.selvirel.lrdj.view.accountmanagement.forgotpwd;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.tapInDialog;
import static com.selvirel.lrdj.view.securitysetting.SettingsSteps.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.selvirel.lrdj.view.login.LoginActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.StandInServer;

/** Reset a forgotten password with the code the stand-in "texts" to the phone. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPwdTest {

    /**
     * The account both tests reset; they assume its starting password is "123456".
     */
    private static final String PHONE = "13800000002";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Login page 忘记密码 → phone → 获取验证码; returns the page and the code the stand-in issued. */
    private ForgotPwdActivity requestCode(String[] code) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgot_pwd).performClick();
        ForgotPwdActivity page = follow(login, ForgotPwdActivity.class);
        ((TextView) page.findViewById(R.id.usernameEdt)).setText(PHONE);
        page.findViewById(R.id.verification).performClick();
        // The code request completes asynchronously, so the test idles until the server has stored
        // a code for this phone.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (server.state) {
                    return server.state.smsCodes.containsKey(PHONE);
                }
            }
        });
        // Read under the state lock because server threads write smsCodes.
        synchronized (server.state) {
            code[0] = server.state.smsCodes.get(PHONE);
        }
        return page;
    }

    /**
     * Both password fields get the same value, so only the code can make the reset fail.
     */
    private void submit(ForgotPwdActivity page, String code, String pwd) {
        ((TextView) page.findViewById(R.id.verificationCode)).setText(code);
        ((TextView) page.findViewById(R.id.newpwd)).setText(pwd);
        ((TextView) page.findViewById(R.id.newpwdagain)).setText(pwd);
        page.findViewById(R.id.VerificationBtn).performClick();
    }

    @Test
    public void resetBySmsThenOnlyTheNewPasswordLogsIn() throws Exception {
        String[] code = new String[1];
        ForgotPwdActivity page = requestCode(code);
        submit(page, code[0], "abc123");
        waitForDialog("修改密码成功，请登录");
        tapInDialog("确定");
        // Confirming the success dialog closes the reset page.
        assertTrue(page.isFinishing());

        // The old password must be refused before the new one is tried, proving the reset replaced
        // it.
        login(PHONE, "123456");
        waitForDialog("用户名或密码错误");
        follow(login(PHONE, "abc123"), AppTab.class);
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersReason() throws Exception {
        String[] code = new String[1];
        ForgotPwdActivity page = requestCode(code);
        // Sends "000000" unless that is the real code, in which case "111111"; either way the
        // submitted code differs from the issued one.
        submit(page, code[0].equals("000000") ? "111111" : "000000", "abc123");
        waitForDialog("验证码错误");
        // The stored password is still "123456", so a refused code changes nothing.
        synchronized (server.state) {
            assertEquals("123456", server.state.userByPhone(PHONE).password);
        }
    }
}
