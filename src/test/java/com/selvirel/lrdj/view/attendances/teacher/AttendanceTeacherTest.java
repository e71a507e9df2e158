/*
 * Tests the head teacher's roll-call panel and call page against a server started for each test.
 * The first test saves a morning call with two absences, checks the server's attendance map, whose
 * keys join child id, date and half-day, then reloads the panel to see the counts and opens the
 * afternoon call, which starts with everyone present. The second test taps the phone icons on
 * rows: a child with one parent dials straight away, and a child with two brings up a dialog to
 * choose from. The third logs in as a subject teacher and checks that saving is refused with a
 * toast and nothing is stored.
 */
package com.selvirel.lrdj.view.attendances.teacher;

import static com.selvirel.lrdj.AppTestSupport.context;
import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.attendances.AttendanceTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.concurrent.Callable;

import server.StandInServer;

/** The head teacher takes the morning roll call (the afternoon call is separate), calls a parent from a
 *  row, and only the class's head teacher may save. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTeacherTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    /**
     * Also loads the account's user info into AppConfig before any page is opened.
     */
    private void logIn(String phone) throws Exception {
        follow(login(phone, "123456"), AppTab.class);
        AppConfig.getUserInfo(context());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void morningRollCallWithTwoAbsentShowsTheCountsAndLeavesTheAfternoonOpen() throws Exception {
        logIn("13800000002");
        ActivityController<AttendanceTeacherActivity> panel = Robolectric.buildActivity(AttendanceTeacherActivity.class).setup();
        final TextView amResult = (TextView) panel.get().findViewById(R.id.m_result_txt);
        // Confirms the empty morning state before the roll call is edited.
        idleUntil(textIs(amResult, "今天早上还没有点名哦！快开始点名吧~"));

        panel.get().findViewById(R.id.m_update_txt).performClick();
        AttendanceCallActivity call = follow(panel.get(), AttendanceCallActivity.class);
        final ListView list = (ListView) call.findViewById(R.id.listView);
        idleUntil(hasRows(list, 3));
        assertEquals("小明", ((TextView) row(list, 0).findViewById(R.id.name_txt)).getText().toString());
        // Marks rows 0 and 1 as on leave, so the first two children are saved as absent.
        row(list, 0).findViewById(R.id.leaveCheckBox).performClick();
        row(list, 1).findViewById(R.id.leaveCheckBox).performClick();
        call.findViewById(R.id.rightBtn).performClick(); // 保存
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The dialog or its message may not exist yet; the null checks keep the poll from
                // throwing while it waits.
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                TextView m = d == null ? null : (TextView) d.findViewById(R.id.message);
                return m != null && "保存成功".equals(m.getText().toString());
            }
        });
        // Dismissing the success dialog finishes the call page.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_btn2).performClick();
        assertTrue(call.isFinishing());

        // The date comes from the server's clock, so the keys match the ones the server wrote. The
        // last part is 0 for the morning, and no key ending in 1 may exist.
        String today = LocalDate.now(server.state.clock).toString();
        assertEquals("1", server.state.attendance.get("301|" + today + "|0"));
        assertEquals("1", server.state.attendance.get("302|" + today + "|0"));
        assertEquals("0", server.state.attendance.get("303|" + today + "|0"));
        assertNull(server.state.attendance.get("301|" + today + "|1"));

        // Stepping through pause and resume makes the panel reload without being recreated.
        panel.pause().resume(); // back on the panel, which reloads
        // Of 3 children, 2 are absent and 1 is present.
        idleUntil(textIs((TextView) panel.get().findViewById(R.id.m_leave_txt), "缺勤：2人"));
        assertEquals("入园：1人", ((TextView) panel.get().findViewById(R.id.m_come_txt)).getText().toString());
        assertEquals("别忘了下午还有一次点名哦~", ((TextView) panel.get().findViewById(R.id.a_result_txt)).getText().toString());

        // The afternoon call starts from everyone present, not from the morning's marks.
        panel.get().findViewById(R.id.a_update_txt).performClick();
        AttendanceCallActivity pm = follow(panel.get(), AttendanceCallActivity.class);
        ListView pmList = (ListView) pm.findViewById(R.id.listView);
        idleUntil(hasRows(pmList, 3));
        assertEquals("午点名", ((TextView) pm.findViewById(R.id.title_name_txt)).getText().toString());
        // Row 0 was marked absent in the morning, yet it starts checked as present here.
        assertTrue(((RadioButton) row(pmList, 0).findViewById(R.id.comeCheckBox)).isChecked());
    }

    @Test
    public void phoneIconDialsTheOnlyParentOrOffersTheChoiceOfSeveral() throws Exception {
        logIn("13800000002");
        AttendanceCallActivity call = openMorningCall();
        ListView list = (ListView) call.findViewById(R.id.listView);
        row(list, 1).findViewById(R.id.call_img).performClick(); // 小红: one parent
        // getNextStartedActivity removes the intent it returns, so the later check sees only the
        // second dial.
        Intent dial = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000006", dial.getDataString());

        row(list, 0).findViewById(R.id.call_img).performClick(); // 小明: 妈妈 and 爸爸
        // With two parents a dialog lists both numbers instead of dialing one.
        ListView phones = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView);
        assertEquals(2, phones.getAdapter().getCount());
        View dad = row(phones, 1);
        assertEquals("爸爸", ((TextView) dad.findViewById(R.id.name)).getText().toString());
        phones.performItemClick(dad, 1, 1);
        assertEquals("tel:13800000005", shadowOf(call).getNextStartedActivity().getDataString());
    }

    @Test
    public void subjectTeacherCannotSaveTheRollCall() throws Exception {
        logIn("13800000003");
        AttendanceCallActivity call = openMorningCall();
        call.findViewById(R.id.rightBtn).performClick(); // 保存
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "只有本班班主任可以点名".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // An empty map and a page still open show the refused save wrote nothing and left the
        // teacher on the page.
        assertTrue(server.state.attendance.isEmpty());
        assertFalse(call.isFinishing());
    }

    /** The morning roll call as started from the class panel's 编辑, with its rows loaded. */
    private AttendanceCallActivity openMorningCall() throws Exception {
        // isAm true selects the morning call, as the panel's button does.
        Bundle extras = new Bundle();
        extras.putBoolean("isAm", true);
        AttendanceCallActivity call = Robolectric.buildActivity(AttendanceCallActivity.class,
                new Intent(context(), AttendanceCallActivity.class).putExtras(extras)).setup().get();
        idleUntil(hasRows((ListView) call.findViewById(R.id.listView), 3));
        return call;
    }

    static Callable<Boolean> textIs(final TextView v, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(v.getText().toString());
            }
        };
    }

    /**
     * The adapter may still be unset when polling starts, so it is null-checked before its rows
     * are counted.
     */
    static Callable<Boolean> hasRows(final ListView list, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == n;
            }
        };
    }
}
