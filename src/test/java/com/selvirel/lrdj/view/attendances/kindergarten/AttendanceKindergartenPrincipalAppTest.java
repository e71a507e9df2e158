/*
 * Checks the principal's kindergarten-wide attendance page. setUp seeds the server with a second
 * class, its two children and its head teacher, plus a morning roll call for the first class with
 * two children absent. While one class has not reported, the page shows the exceptions layout
 * listing only the class with absences, and the exceptions page names the absent children. Once
 * the second class reports, a fresh page shows the pie chart instead; the test draws the chart to
 * a bitmap and samples pixels to check the present and absent shares.
 */
package com.selvirel.lrdj.view.attendances.kindergarten;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.attendances.AttendanceTestSupport.rollCall;
import static com.selvirel.lrdj.view.attendances.AttendanceTestSupport.row;
import static com.selvirel.lrdj.view.attendances.AttendanceTestSupport.setClock;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.Callable;

import server.State;
import server.StandInServer;

/** In the principal's app: whole-kindergarten attendance and its exceptions, from the head teachers' roll calls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the pie is checked by its pixels
public class AttendanceKindergartenPrincipalAppTest {

    /**
     * A fresh server for each test, stopped in tearDown.
     */
    private StandInServer server;
    /**
     * Taken once per instance; setClock pins the server to 9:00 on this same day, so the date the
     * page shows can be built from it.
     */
    private final LocalDate today = LocalDate.now();

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // A second class with two children and its head teacher, which has not called the roll yet.
        State.Clazz c = new State.Clazz();
        c.id = "202";
        c.schoolId = "10";
        c.name = "大一班";
        server.state.classes.put(c.id, c);
        for (String[] kid : new String[][]{{"304", "小丽"}, {"305", "小军"}}) {
            State.Child ch = new State.Child();
            ch.id = kid[0];
            ch.classId = c.id;
            ch.name = kid[1];
            server.state.children.put(ch.id, ch);
        }
        // The head teacher of class 202; the second rollCall in the test logs in as this account
        // to report for that class.
        State.User t = new State.User();
        t.id = "1009";
        t.phone = "13800000009";
        t.password = "123456";
        t.app = "010";
        t.classId = c.id;
        server.state.users.put(t.id, t);
        setClock(server, today, 9);
        // Values are keyed by child id, with 1 marking an absence, which is how the comment reads
        // 301 and 302 as absent.
        rollCall(server, "0", "{301:1, 302:1, 303:0}"); // 中一班: 小明 and 小红 absent this morning
        // The principal logs in before any page is opened.
        follow(login("13800000001", "123456"), AppTab.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void classesWithAbsencesThenExceptionsThenThePieOnceEveryClassReported() throws Exception {
        AttendanceKindergartenActivity page = Robolectric.buildActivity(AttendanceKindergartenActivity.class).setup().get();
        // Waits for the exceptions layout, which the page shows while a class has still to report.
        idleUntil(visible(page.findViewById(R.id.unusualLayout)));
        String date = today.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
        assertEquals(date + "上午全园统计数据", text(page, R.id.date_txt));
        ListView classes = (ListView) page.findViewById(R.id.listView);
        // Only 中一班 is listed, because 大一班 has no roll call yet.
        assertEquals(1, classes.getAdapter().getCount());
        assertEquals("中一班", ((TextView) row(classes, 0).findViewById(R.id.name)).getText().toString());

        page.findViewById(R.id.rightImgBtn).performClick();
        AttendanceUnusualActivity exceptions = follow(page, AttendanceUnusualActivity.class);
        final ListView list = (ListView) exceptions.findViewById(R.id.listView);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2; // header + 中一班
            }
        });
        // Row 0 is the header, so the class is row 1.
        View firstClass = row(list, 1);
        assertEquals("中一班", ((TextView) firstClass.findViewById(R.id.class_txt)).getText().toString());
        // "2" matches the two children marked 1 in setUp.
        assertEquals("2", ((TextView) firstClass.findViewById(R.id.leave_txt)).getText().toString());
        ListView names = (ListView) firstClass.findViewById(R.id.listView);
        // The nested list is never laid out, so its rows are built straight from its adapter.
        assertEquals("小明", ((TextView) names.getAdapter().getView(0, null, names).findViewById(R.id.name)).getText().toString());
        assertEquals("小红", ((TextView) names.getAdapter().getView(1, null, names).findViewById(R.id.name)).getText().toString());

        // 大一班 reports both children present: every class has called the roll, 3 of 5 children are in.
        rollCall(server, "13800000009", "202", "0", "{304:0, 305:0}");
        // A new page is built to load the data after 大一班 reports.
        AttendanceKindergartenActivity again = Robolectric.buildActivity(AttendanceKindergartenActivity.class).setup().get();
        final TextView time = (TextView) again.findViewById(R.id.time_txt);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls for the summary line shown once every class has reported.
                return "以上是今天上午10:00点的统计数据".equals(time.getText().toString());
            }
        });
        assertEquals(View.VISIBLE, again.findViewById(R.id.chartLayout).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.unusualLayout).getVisibility());
        // The pie runs clockwise from 12 o'clock: 60% green (in) reaches past 6 o'clock, 40% red (absent) holds 9.
        View pie = again.findViewById(R.id.pie_view);
        // The pie is measured and laid out at 200 by 200 so draw has bounds; NATIVE graphics mode
        // makes the drawing produce real pixels.
        pie.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pie.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        pie.draw(new Canvas(bitmap));
        int green = again.getResources().getColor(R.color.attendance_green);
        int red = again.getResources().getColor(R.color.attendance_red);
        // 3 of 5 present is 60%, or 216 degrees clockwise from 12 o'clock. (100, 170) lies
        // straight below the centre at 180 degrees, so it is green; (30, 100) lies left of the
        // centre at 270 degrees, inside the red 216 to 360.
        assertEquals(green, bitmap.getPixel(100, 170));
        assertEquals(red, bitmap.getPixel(30, 100));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns a condition for idleUntil that re-reads the view's visibility on every poll.
     */
    private static Callable<Boolean> visible(final View v) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return v.getVisibility() == View.VISIBLE;
            }
        };
    }
}
