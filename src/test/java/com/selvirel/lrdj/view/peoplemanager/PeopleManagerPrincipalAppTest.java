/*
 * Drives the principal's head-teacher screens end to end in Robolectric, against a StandInServer
 * that is started fresh for each test and stopped after it. openHeadTeachers logs in and opens the
 * manager list. Each later step clicks a view, picks up the screen it starts with follow, and
 * hands that screen's result back with returnTo once it finishes, so the list reloads. Server
 * replies arrive on other threads, so every check of list rows or dialogs polls through idleUntil,
 * and direct reads of server.state take its lock. The last steps call the server over HTTP as the
 * teacher app would, to confirm the accounts the principal created.
 */
package com.selvirel.lrdj.view.peoplemanager;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirel.lrdj.view.peoplemanager.classroommanager.HeadTeacherClassManagerMainActivity;
import com.selvirel.lrdj.view.peoplemanager.headteacher.AddHeadTeacherActivity;
import com.selvirel.lrdj.view.peoplemanager.headteacher.AddHeadmasterActivity;
import com.selvirel.lrdj.view.peoplemanager.headteacher.HeadTeacherManagerMainActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StandInServer;
import server.State;

/** In the principal's app: 人员管理 → 班主任管理 — list, add by hand and from the contacts, change a class. */
@RunWith(RobolectricTestRunner.class)
public class PeopleManagerPrincipalAppTest {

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
    public void principalAddsHeadTeachersAndSetsTheirClass() throws Exception {
        final HeadTeacherManagerMainActivity main = openHeadTeachers();
        final ListView teachers = (ListView) main.findViewById(R.id.main_list);
        // The list starts from the server's initial data: two head teachers, in this order.
        assertEquals(List.of("王老师", "赵老师"), column(teachers, R.id.headteacher_name_txt));

        // by hand: name and 11-digit phone
        main.findViewById(R.id.rightImgBtn).performClick();
        AddHeadTeacherActivity add = follow(main, AddHeadTeacherActivity.class);
        ((TextView) add.findViewById(R.id.addheadteacher_name_view)).setText("陈老师");
        ((TextView) add.findViewById(R.id.addheadteacher_tel_view)).setText("13900000011");
        // The form holds a name and an 11-digit phone, so it passes the screen's checks and
        // reaches the server.
        add.findViewById(R.id.rightBtn).performClick(); // 提交
        // The success dialog offers 返回管理, and tapping it finishes the add screen; returnTo then
        // asserts that it has finished.
        tapWhenShown("返回管理");
        returnTo(main, add);
        // Waits for exactly three rows, because the list reloads only after the add screen's
        // result has reached it.
        idleUntil(rows(teachers, 3));
        // The hand-added teacher comes last and has no class yet.
        assertEquals("未设置班级", column(teachers, R.id.headteacher_class_txt).get(2));

        // from the phone's contacts: two picked; the one already a head teacher cannot be picked
        PhoneContactsProvider contacts = Robolectric.buildContentProvider(PhoneContactsProvider.class)
                .create(ContactsContract.AUTHORITY).get();
        // This phone already belongs to a head teacher on the server, so the picker is expected to
        // mark the row as added.
        contacts.add("王老师", "13800000002", "wang lao shi");
        // The dashed and spaced numbers check that picked phones reach the server as plain digits:
        // 139-0000-0021 is expected back as 13900000021.
        contacts.add("刘老师", "139-0000-0021", "liu lao shi");
        contacts.add("孙老师", "139 0000 0022", "sun lao shi");
        main.findViewById(R.id.rightImgBtn).performClick();
        AddHeadTeacherActivity add2 = follow(main, AddHeadTeacherActivity.class);
        add2.findViewById(R.id.addheadteacher_tongxunlu_layout_view).performClick();
        AddHeadmasterActivity pick = follow(add2, AddHeadmasterActivity.class);
        final ListView list = (ListView) pick.findViewById(R.id.countriesList);
        idleUntil(rows(list, 3));
        // The order follows the sort keys (liu, sun, wang), not the order in which the contacts
        // were added.
        assertEquals(List.of("刘老师", "孙老师", "王老师"), column(list, R.id.name_zh));
        View wang = row(list, 2);
        assertEquals(View.VISIBLE, wang.findViewById(R.id.added_txt).getVisibility());
        assertFalse(wang.findViewById(R.id.checkBox).isEnabled());
        // Each row() call inflates a fresh view, so the checked state read back below can only
        // come from the adapter's own data, not from the view that was clicked.
        row(list, 0).findViewById(R.id.checkBox).performClick();
        row(list, 1).findViewById(R.id.checkBox).performClick();
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.checkBox)).isChecked());
        pick.findViewById(R.id.rightBtn).performClick(); // 提交
        tapWhenShown("确认");
        returnTo(add2, pick);
        add2.onBackPressed();
        returnTo(main, add2);
        // The three earlier teachers plus the two picked contacts make five rows, and the new ones
        // follow the hand-added one.
        idleUntil(rows(teachers, 5));
        assertEquals(List.of("王老师", "赵老师", "陈老师", "刘老师", "孙老师"), column(teachers, R.id.headteacher_name_txt));
        assertEquals("13900000021", column(teachers, R.id.headteacher_phone_txt).get(3));

        // 修改班级 of 陈老师: 大班, 大二班
        teachers.performItemClick(row(teachers, 2), 2, 2);
        HeadTeacherClassManagerMainActivity cls = follow(main, HeadTeacherClassManagerMainActivity.class);
        cls.findViewById(R.id.headteacherclassmanager_grade_txtview).performClick();
        ListView grades = (ListView) cls.findViewById(R.id.main_list);
        // The fourth grade entry: the test expects it to show as 大班 and to be stored with gradeId
        // "3".
        grades.performItemClick(grades.getAdapter().getView(3, null, grades), 3, 3);
        ((TextView) cls.findViewById(R.id.headteacherclassmanager_class_editview)).setText("大二班");
        cls.findViewById(R.id.rightBtn).performClick(); // 提交
        tapWhenShown("返回管理");
        returnTo(main, cls);
        // The row shows the grade name, then a space, then the class name.
        assertEquals("大班 大二班", ((TextView) row(teachers, 2).findViewById(R.id.headteacher_class_txt)).getText().toString());

        // the new head teacher logs in (teacher app) and sees the class
        JSONObject me = teacherLogin("13900000011", "123456");
        // code is an array whose first element is "0" on success.
        assertEquals("0", me.getJSONArray("code").getString(0));
        JSONObject content = me.getJSONObject("body").getJSONObject("content");
        assertEquals("陈老师", content.getString("realName"));
        assertEquals("0", content.getString("loginStatus"));
        JSONObject detail = content.getJSONArray("userDetail").getJSONObject(0);
        assertEquals("大二班", detail.getString("className"));
        assertEquals("3", detail.getString("gradeId"));
        // The contact added with a spaced number can also log in, using its digits only.
        assertEquals("0", teacherLogin("13900000022", "123456").getJSONArray("code").getString(0));
    }

    @Test
    public void anEmptyNameIsRefusedAndAKnownPhoneIsNotAdded() throws Exception {
        HeadTeacherManagerMainActivity main = openHeadTeachers();
        main.findViewById(R.id.rightImgBtn).performClick();
        AddHeadTeacherActivity add = follow(main, AddHeadTeacherActivity.class);
        // Counted before any submit, so the later check shows that the refused add left the user
        // list unchanged.
        int users;
        synchronized (server.state) {
            users = server.state.users.size();
        }
        ((TextView) add.findViewById(R.id.addheadteacher_tel_view)).setText("13900000011");
        // Submits with the name field empty.
        add.findViewById(R.id.rightBtn).performClick();
        TextView nameError = (TextView) add.findViewById(R.id.addheadteacher_name_error_view);
        assertEquals(View.VISIBLE, nameError.getVisibility());
        assertEquals("请输班主任名称", nameError.getText().toString());
        // getLatestDialog is null if no dialog has ever been shown; either way no 继续添加 button may
        // be found, which means nothing was sent.
        assertNull(ShadowDialog.getLatestDialog() == null ? null : find(ShadowDialog.getLatestDialog(), "继续添加"));

        // a phone that already has an account (the subject teacher) is refused by the server
        ((TextView) add.findViewById(R.id.addheadteacher_name_view)).setText("张老师");
        ((TextView) add.findViewById(R.id.addheadteacher_tel_view)).setText("13800000003");
        add.findViewById(R.id.rightBtn).performClick();
        // The reply dialog for a refused add offers 继续添加 and lists the name as not added.
        tapWhenShown("继续添加");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("张老师 未成功添加"));
        synchronized (server.state) {
            // roleType stays "1", so the existing account was not turned into a head teacher.
            assertEquals(users, server.state.users.size());
            assertEquals("1", server.state.userByPhone("13800000003").roleType);
        }
    }

    // ---- steps ----

    private HeadTeacherManagerMainActivity openHeadTeachers() throws Exception {
        // Logs in as the principal and waits for the tab screen before opening people management.
        follow(login("13800000001", "123456"), AppTab.class);
        PeopleManagerMainActivity people = Robolectric.buildActivity(PeopleManagerMainActivity.class).setup().get();
        ListView menu = (ListView) people.findViewById(R.id.main_list);
        assertEquals("班主任管理", column(menu, R.id.title_txt).get(0));
        // The first menu entry is the head-teacher entry, as the assert above requires.
        menu.performItemClick(row(menu, 0), 0, 0);
        HeadTeacherManagerMainActivity main = follow(people, HeadTeacherManagerMainActivity.class);
        // Returns only after the two initial rows have loaded.
        idleUntil(rows((ListView) main.findViewById(R.id.main_list), 2));
        return main;
    }

    /**
     * Polled condition: true only while an adapter is set and holds exactly n rows, so a wait for
     * 3 keeps polling at 2 and at 4.
     */
    private static Callable<Boolean> rows(final ListView list, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == n;
            }
        };
    }

    private static View row(ListView list, int i) {
        // Inflates a new, unrecycled view for row i on every call; clicks on it reach the app only
        // through listeners the adapter attached to it.
        return list.getAdapter().getView(i, null, list);
    }

    private static List<String> column(ListView list, int id) {
        // Collects the text of the given TextView id from each adapter row, top to bottom; an
        // empty adapter gives an empty list.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The finished child's result goes back to the page that started it, as the system delivers it. */
    private static void returnTo(Activity parent, Activity child) {
        // A child that has not called finish fails here instead of silently delivering no result.
        assertTrue(child.isFinishing());
        ShadowActivity sc = shadowOf(child);
        // receiveResult matches the child's intent to the start the parent made for a result, then
        // calls the parent's onActivityResult with that request code.
        shadowOf(parent).receiveResult(child.getIntent(), sc.getResultCode(), sc.getResultIntent());
    }

    /** Waits for the reply's dialog (not the progress spinner) and taps its button with this text. */
    private static void tapWhenShown(final String text) throws Exception {
        // A one-slot array lets the anonymous callable hand the found view out.
        final View[] v = new View[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // Only a dialog that is showing is searched; a progress spinner has no clickable
                // view with this text, so polling continues until the reply's dialog replaces it.
                v[0] = d != null && d.isShowing() ? find(d, text) : null;
                return v[0] != null;
            }
        });
        v[0].performClick();
    }

    private static View find(Dialog d, String text) {
        return find(d.getWindow().getDecorView(), text);
    }

    private static View find(View root, String text) {
        // Only a clickable TextView whose text equals this text matches, so a title or message
        // with the same words is skipped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.hasOnClickListeners()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // The search is depth-first in child order, and the first match wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Gathers every TextView's text depth-first, buttons included, since they extend TextView.
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** The teacher app's login call (DJ100020010) as that app sends it. */
    private JSONObject teacherLogin(String phone, String pwd) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiBase() + "/usersrv/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Phone and password go unencoded, which holds only while they are plain digits; the
        // session id is empty because no session exists before login.
        String form = "userName=" + phone + "&userPwd=" + pwd + "&userType=010&djsessionid=&platform=0&version="
                + URLEncoder.encode("2.8.0", "UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status, which fails the test;
        // otherwise the body is parsed as JSON.
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
