package com.selvirel.lrdj.view.register.kindergarten;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.CheckBox;
import android.widget.TextView;

import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.view.login.LoginActivity;
import com.selvirel.lrdj.view.register.registersuccess.RegisterSuccessActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** A principal registers from the login page's 注册 (phone, SMS code, optional invite code, agreement). */
@RunWith(RobolectricTestRunner.class)
public class RegisterPrincipalAppTest {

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
    public void newPrincipalRegistersAndCanLogIn() throws Exception {
        RegisterSuccessActivity done = follow(register(server, "13900000011", ""), RegisterSuccessActivity.class);
        done.findViewById(R.id.toApp).performClick();
        follow(done, AppTab.class);
        // Right after registering, both the app and the stored user carry loginStatus "4"; a later
        // login returns the same value.
        assertEquals("4", AppConfig.loginStatus);
        synchronized (server.state) {
            assertEquals("100", server.state.userByPhone("13900000011").app);
            assertEquals("4", server.state.userByPhone("13900000011").loginStatus);
        }
        follow(login("13900000011", "123456"), AppTab.class);
        assertEquals("4", AppConfig.loginStatus);
    }

    @Test
    public void wrongSmsCodeShowsTheServersErrorUnderTheField() throws Exception {
        KindergartenRegisterActivity page = fill(server, "13900000012", "");
        String real;
        synchronized (server.state) {
            real = server.state.smsCodes.get("13900000012");
        }
        ((TextView) page.findViewById(R.id.verificationCodeEdt)).setText(real.equals("000000") ? "111111" : "000000");
        page.findViewById(R.id.registerBtn).performClick();
        TextView error = (TextView) page.findViewById(R.id.verificationCodeError);
        // The error text is filled in only after the server replies, so the test waits for it to
        // be non-empty.
        idleUntil(() -> error.getText().length() > 0);
        assertEquals("验证码错误", error.getText().toString());
        synchronized (server.state) {
            // No user record may exist for the phone after a refused code.
            assertNull(server.state.userByPhone("13900000012"));
        }
    }

    /** Opens registration from the login page, asks for the SMS code and types the phone, code and invite code. */
    static KindergartenRegisterActivity fill(StandInServer server, String phone, String invCode) throws Exception {
        // setup() takes the login page through its lifecycle so its views and click handlers
        // exist.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.registerBtn).performClick();
        KindergartenRegisterActivity page = follow(login, KindergartenRegisterActivity.class);
        ((TextView) page.findViewById(R.id.telNumberEdt)).setText(phone);
        page.findViewById(R.id.verificationCodeBtn).performClick();
        // The code button turns disabled only once the server's reply has arrived, so by then
        // smsCodes holds this phone's code.
        idleUntil(() -> !page.findViewById(R.id.verificationCodeBtn).isEnabled()); // the reply came: countdown runs
        synchronized (server.state) {
            ((TextView) page.findViewById(R.id.verificationCodeEdt)).setText(server.state.smsCodes.get(phone));
        }
        ((TextView) page.findViewById(R.id.inviteCodeEdt)).setText(invCode);
        ((CheckBox) page.findViewById(R.id.checkBox)).setChecked(true);
        return page;
    }

    /** The whole registration up to the tap on 注册; the caller follows RegisterSuccessActivity. */
    public static KindergartenRegisterActivity register(StandInServer server, String phone, String invCode) throws Exception {
        KindergartenRegisterActivity page = fill(server, phone, invCode);
        // Returns straight after the tap without waiting for the reply.
        page.findViewById(R.id.registerBtn).performClick();
        return page;
    }
}
