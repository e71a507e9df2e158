package com.selvirel.lrdj.view.register.kindergarten.open;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.view.wheel.widget.WheelView;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.State;
import server.StandInServer;

/** A new principal (loginStatus "4") opens the kindergarten with a place picked on the wheels. */
@RunWith(RobolectricTestRunner.class)
public class KindergartenOpenPrincipalAppTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // The user is put into the shared state under its lock; users is keyed by id, so "1901" is
        // how the record is found again at the end.
        synchronized (server.state) {
            State.User u = new State.User();
            u.id = "1901";
            u.phone = "13900000021";
            u.password = "123456";
            u.app = "100";
            u.loginStatus = "4";
            server.state.users.put(u.id, u);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newPrincipalOpensTheKindergarten() throws Exception {
        follow(login("13900000021", "123456"), AppTab.class);
        assertEquals("4", AppConfig.loginStatus);
        // The open page is built directly after login instead of being reached through the app's
        // screens.
        KindergartenOpenActivity page = Robolectric.buildActivity(KindergartenOpenActivity.class).setup().get();
        ((TextView) page.findViewById(R.id.username_edt)).setText("陈园长");
        ((TextView) page.findViewById(R.id.schoolname_edt)).setText("小树苗幼儿园");
        ((TextView) page.findViewById(R.id.telnumber_edt)).setText("02012345678");
        ((TextView) page.findViewById(R.id.addres_edt)).setText("南山路1号");

        page.findViewById(R.id.city_select_layout).performClick();
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((WheelView) wheels.findViewById(R.id.wheelcity_country)).setCurrentItem(3); // 广东省
        ((WheelView) wheels.findViewById(R.id.wheelcity_city)).setCurrentItem(1);    // 深圳市
        ((WheelView) wheels.findViewById(R.id.wheelcity_ccity)).setCurrentItem(1);   // 南山区
        wheels.findViewById(R.id.btn_pos).performClick();
        assertEquals("广东省 深圳市 南山区", ((TextView) page.findViewById(R.id.city_select)).getText().toString());
        // Opening the picker again and cancelling keeps the saved place.
        page.findViewById(R.id.city_select_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();

        page.findViewById(R.id.rightBtn).performClick(); // 提交
        // The success dialog comes only after the server replies, so the test waits until the
        // latest alert dialog exists, is showing and has the close button.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_btn2) != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        done.findViewById(R.id.dialog_btn2).performClick(); // 关闭
        follow(page, AppTab.class);

        // Closing the dialog leaves the app at loginStatus "5" with the new school's name.
        assertEquals("5", AppConfig.loginStatus);
        assertEquals("小树苗幼儿园", AppConfig.schoolName);
        synchronized (server.state) {
            State.User u = server.state.users.get("1901");
            State.School school = server.state.schools.get(u.schoolId);
            assertEquals("5", u.loginStatus);
            assertEquals("陈园长", u.realName);
            assertEquals("小树苗幼儿园", school.name);
            // The school stores one code each for province, city and district; joining them with
            // slashes checks all three in one assertion.
            assertEquals("440000/440300/440305", school.province + "/" + school.city + "/" + school.street);
            assertEquals("1", school.applyFlag);
        }
    }
}
