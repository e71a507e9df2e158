/*
 * Checks the parent's monthly attendance calendar. The test pins the server clock to two days of
 * the previous month and to today, posting a roll call at each, then logs in as a parent and opens
 * the calendar page. It waits for the month's totals, checks that today's cell is marked, and
 * picks the previous month from the popup list under the title. It then checks the totals, the
 * title, and that only the absent day is marked. The server is started inside the test, and
 * try/finally makes sure it is stopped.
 */
package com.selvirel.lrdj.view.attendances.parents;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.attendances.AttendanceTestSupport.rollCall;
import static com.selvirel.lrdj.view.attendances.AttendanceTestSupport.row;
import static com.selvirel.lrdj.view.attendances.AttendanceTestSupport.setClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvirel.lrdj.lib.view.KCalendar;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.concurrent.Callable;

import server.StandInServer;

/** In the parent's app: the month calendar shows the days the head teacher marked the child absent. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceParentsParentAppTest {

    @Test
    public void absentDayIsMarkedWithTheMonthsTotalsAndAPreviousMonthCanBeChosen() throws Exception {
        StandInServer server = startServer();
        try {
            LocalDate today = LocalDate.now();
            // Day 10 exists in every month, so plusDays(1) stays in the same month, on the 11th.
            LocalDate lastMonth = today.minusMonths(1).withDayOfMonth(10);
            setClock(server, lastMonth, 9);
            // Child 301 is marked 1 on the 10th and 0 on the 11th; today's call marks 301 absent
            // again.
            rollCall(server, "0", "{301:1, 302:0, 303:0}");
            setClock(server, lastMonth.plusDays(1), 9);
            rollCall(server, "0", "{301:0, 302:0, 303:0}");
            setClock(server, today, 9);
            rollCall(server, "0", "{301:1, 302:1, 303:0}");

            follow(login("13800000004", "123456"), AppTab.class); // 小明妈妈
            AttendanceParentsActivity page = Robolectric.buildActivity(AttendanceParentsActivity.class).setup().get();
            final TextView totals = (TextView) page.findViewById(R.id.attendaces_kq_textview);
            // This month has one roll call, with 301 marked 1, so the totals read 1 day: 0 in, 1
            // absent.
            idleUntil(textIs(totals, "考勤：1天（已入园0天，缺勤1天）"));
            KCalendar calendar = (KCalendar) page.findViewById(R.id.calendar);
            // Only a marked day's cell has a background.
            assertNotNull(cell(calendar, today.getDayOfMonth()).getBackground());

            // 上个月: from the month list under the title
            TextView title = (TextView) page.findViewById(R.id.attendaces_calendartitle_textview);
            title.performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView months = (ListView) popup.getContentView().findViewById(R.id.classListView);
            // Picks row 1 of the month list; the title check below confirms that row is last
            // month.
            months.performItemClick(row(months, 1), 1, 1);
            // Last month had two calls, the 10th absent and the 11th present, so the totals read 2
            // days: 1 in, 1 absent.
            idleUntil(textIs(totals, "考勤：2天（已入园1天，缺勤1天）"));
            assertEquals(String.format("%d年%02d月", lastMonth.getYear(), lastMonth.getMonthValue()), title.getText().toString());
            assertNotNull(cell(calendar, 10).getBackground());
            // The 11th was a present day, so its cell stays unmarked.
            assertNull(cell(calendar, 11).getBackground());
        } finally {
            server.stop();
        }
    }

    /** The calendar's cell of the given day of the shown month (rows after the week header; other months grey). */
    private static TextView cell(KCalendar calendar, int day) {
        // Starts at r = 1 to skip the week header row.
        for (int r = 1; r < calendar.getChildCount(); r++) {
            ViewGroup week = (ViewGroup) calendar.getChildAt(r);
            for (int c = 0; c < week.getChildCount(); c++) {
                TextView cell = (TextView) week.getChildAt(c);
                // A day number can appear twice when neighbouring months' days fill the grid;
                // skipping cells in the excluded text colour keeps the match to the shown month.
                if (cell.getText().toString().equals(String.valueOf(day)) && cell.getCurrentTextColor() != 0xffcccccc) {
                    return cell;
                }
            }
        }
        // Throwing here, rather than returning null, stops the getBackground checks from failing
        // with a NullPointerException.
        throw new AssertionError("no cell for day " + day);
    }

    /**
     * A condition for idleUntil that compares the view's current text on each poll.
     */
    private static Callable<Boolean> textIs(final TextView v, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(v.getText().toString());
            }
        };
    }
}
