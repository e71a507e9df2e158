package com.selvirel.lrdj.view.attendances.teacher;

import static com.selvirel.lrdj.AppTestSupport.context;
import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.attendances.AttendanceTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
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

import java.time.LocalDate;
import java.util.concurrent.Callable;

import server.StandInServer;

/** Job 26: the head teacher takes the morning roll call; the afternoon call is separate. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTeacherTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        follow(login("13800000002", "123456"), AppTab.class);
        AppConfig.getUserInfo(context());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void morningRollCallWithTwoAbsentShowsTheCountsAndLeavesTheAfternoonOpen() throws Exception {
        ActivityController<AttendanceTeacherActivity> panel = Robolectric.buildActivity(AttendanceTeacherActivity.class).setup();
        final TextView amResult = (TextView) panel.get().findViewById(R.id.m_result_txt);
        idleUntil(textIs(amResult, "今天早上还没有点名哦！快开始点名吧~"));

        panel.get().findViewById(R.id.m_update_txt).performClick();
        AttendanceCallActivity call = follow(panel.get(), AttendanceCallActivity.class);
        final ListView list = (ListView) call.findViewById(R.id.listView);
        idleUntil(hasRows(list, 3));
        assertEquals("小明", ((TextView) row(list, 0).findViewById(R.id.name_txt)).getText().toString());
        row(list, 0).findViewById(R.id.leaveCheckBox).performClick();
        row(list, 1).findViewById(R.id.leaveCheckBox).performClick();
        call.findViewById(R.id.rightBtn).performClick(); // 保存
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                TextView m = d == null ? null : (TextView) d.findViewById(R.id.message);
                return m != null && "保存成功".equals(m.getText().toString());
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_btn2).performClick();
        assertTrue(call.isFinishing());

        String today = LocalDate.now(server.state.clock).toString();
        assertEquals("1", server.state.attendance.get("301|" + today + "|0"));
        assertEquals("1", server.state.attendance.get("302|" + today + "|0"));
        assertEquals("0", server.state.attendance.get("303|" + today + "|0"));
        assertNull(server.state.attendance.get("301|" + today + "|1"));

        panel.pause().resume(); // back on the panel, which reloads
        idleUntil(textIs((TextView) panel.get().findViewById(R.id.m_leave_txt), "缺勤：2人"));
        assertEquals("入园：1人", ((TextView) panel.get().findViewById(R.id.m_come_txt)).getText().toString());
        assertEquals("别忘了下午还有一次点名哦~", ((TextView) panel.get().findViewById(R.id.a_result_txt)).getText().toString());

        // The afternoon call starts from everyone present, not from the morning's marks.
        panel.get().findViewById(R.id.a_update_txt).performClick();
        AttendanceCallActivity pm = follow(panel.get(), AttendanceCallActivity.class);
        ListView pmList = (ListView) pm.findViewById(R.id.listView);
        idleUntil(hasRows(pmList, 3));
        assertEquals("午点名", ((TextView) pm.findViewById(R.id.title_name_txt)).getText().toString());
        assertTrue(((RadioButton) row(pmList, 0).findViewById(R.id.comeCheckBox)).isChecked());
    }

    static Callable<Boolean> textIs(final TextView v, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(v.getText().toString());
            }
        };
    }

    static Callable<Boolean> hasRows(final ListView list, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == n;
            }
        };
    }
}
