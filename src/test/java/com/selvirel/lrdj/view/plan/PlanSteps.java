/*
 * Holds shared steps for the week-plan tests. List and detail screens are built directly with
 * Robolectric, given a fixed 720 by 1280 layout so their ListView children exist, and read back by
 * row; waits go through idleUntil because server replies come on other threads. swipe feeds raw
 * touch events to the list, and tapOk presses the reply dialog's button. plan and send reach the
 * server's state and HTTP API for steps that belong to other apps.
 */
package com.selvirel.lrdj.view.plan;

import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selvirel.lrdj.view.join_activity.JoinActivitySteps;
import com.selvirel.lrdj.view.plan.detail.PlanDetailActivity;
import com.selvirel.lrdj.view.plan.list.PlanListActivity;
import com.selvirel.lrdj08.teacher.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import server.StandInServer;
import server.State;

/** Steps of the week-plan tests: the list and detail screens, and another app's step sent as that app sends it. */
public final class PlanSteps {

    private PlanSteps() {
    }

    /** The 周计划 tile: the list, once its first rows have arrived. */
    public static PlanListActivity openList() throws Exception {
        return openList(null);
    }

    /** The list as the given intent (a push's) opens it, once its first rows have arrived. */
    public static PlanListActivity openList(Intent intent) throws Exception {
        // Waits for at least one row rather than a fixed count, so it works for any week.
        final PlanListActivity list = Robolectric.buildActivity(PlanListActivity.class, intent).setup().get();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) > 0;
            }
        });
        return list;
    }

    public static int rows(PlanListActivity list) {
        ListAdapter a = ((ListView) list.findViewById(R.id.listView)).getAdapter();
        // The list carries a header view, so the raw adapter is unwrapped and the header is not
        // counted as a row; a missing adapter counts as 0 rows.
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        return a == null ? 0 : a.getCount();
    }

    /** The plan rows' views, laid out: row i of the list (after the pull header). */
    public static View row(PlanListActivity list, int i) {
        ListView lv = (ListView) list.findViewById(R.id.listView);
        // The list must be laid out before its children are read, because an unlaid ListView has
        // none.
        layout(lv);
        // The child index adds the header count and subtracts the first visible position: with one
        // header and no scrolling, plan row 0 is child 1. getChildAt returns null for a row that
        // is not laid out.
        return lv.getChildAt(i + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
    }

    public static void layout(ListView lv) {
        // Fixed EXACTLY specs give the same children on every run; the 1280-pixel height decides
        // how many rows get laid out.
        lv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 720, 1280);
    }

    /** Taps plan row i; returns the detail (its intent kept for the result) once the plan has loaded. */
    public static PlanDetailActivity openPlan(PlanListActivity list, int i) throws Exception {
        ListView lv = (ListView) list.findViewById(R.id.listView);
        // The position counts the header; the id does not.
        lv.performItemClick(row(list, i), i + lv.getHeaderViewsCount(), i);
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertNotNull(started);
        // Also takes the next entry off the plain started-activity record, so a later check of
        // that record does not see this start.
        shadowOf(list).getNextStartedActivity();
        assertEquals(PlanDetailActivity.class.getName(), started.intent.getComponent().getClassName());
        final PlanDetailActivity detail = Robolectric.buildActivity(PlanDetailActivity.class, started.intent).setup().get();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A set adapter means the plan's reply has been applied.
                return ((ListView) detail.findViewById(R.id.listView)).getAdapter() != null;
            }
        });
        return detail;
    }

    /** A day's item row i on the detail screen, laid out. */
    public static View dayRow(Activity detail, int i) {
        ListView lv = (ListView) detail.findViewById(R.id.listView);
        layout(lv);
        // No header offset here: row i is child i, which holds only while the list is not
        // scrolled.
        return lv.getChildAt(i);
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    public static void returnResult(Activity from, Activity finished) {
        // A screen that has not finished fails here instead of delivering no result.
        assertTrue(finished.isFinishing());
        ShadowActivity sf = shadowOf(finished);
        // receiveResult matches the finished screen's intent to the start made for a result, then
        // calls onActivityResult on the starting screen.
        shadowOf(from).receiveResult(finished.getIntent(), sf.getResultCode(), sf.getResultIntent());
    }

    /** A horizontal swipe over the plan list: to the left shows the next week, to the right the previous. */
    public static void swipe(PlanListActivity list, boolean toPrevious) {
        ListView lv = (ListView) list.findViewById(R.id.listView);
        long t = SystemClock.uptimeMillis();
        // Moving right (x from 100 to 620) asks for the previous week; moving left asks for the
        // next week.
        float from = toPrevious ? 100 : 620, to = toPrevious ? 620 : 100;
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 300, 0));
        for (int k = 1; k <= 4; k++) {
            // Four MOVE events at fifths of the distance, 10 ms apart: for the previous week x is
            // 204, 308, 412 and 516, then UP comes at 620 after 50 ms; y stays 300 throughout.
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, MotionEvent.ACTION_MOVE, from + (to - from) * k / 5, 300, 0));
        }
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, to, 300, 0));
    }

    /** Taps 确定 in the dialog that the reply brings up (the progress dialog goes first). */
    public static void tapOk() throws Exception {
        final View[] ok = new View[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.app.Dialog d = ShadowDialog.getLatestDialog();
                // Absent or hidden dialogs are skipped, so the progress dialog and the gap before
                // the reply's dialog keep the poll going.
                ok[0] = d == null || !d.isShowing() ? null : JoinActivitySteps.find(d.getWindow().getDecorView(), "确定");
                return ok[0] != null;
            }
        });
        ok[0].performClick();
    }

    public static State.Plan plan(StandInServer server, String planId) {
        synchronized (server.state) {
            // Returns the live object, not a copy; callers read its fields under the same lock.
            return server.state.plans.get(planId);
        }
    }

    /** Another app's step: the request that app sends (form fields), under a session of that user. */
    public static String send(StandInServer server, String phone, String path, String... kv) throws Exception {
        String token;
        synchronized (server.state) {
            // Opens a fresh session for the account with this phone, so the call runs as that user
            // without logging in.
            token = server.state.newSession(server.state.userByPhone(phone)).token;
        }
        StringBuilder form = new StringBuilder("djsessionid=" + token);
        // kv holds key and value pairs, and a trailing key without a value is dropped; only values
        // are URL-encoded.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiBase() + path).openConnection();
        // Writing a body after setDoOutput(true) makes HttpURLConnection send a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = c.getInputStream();
        String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        in.close();
        // Any reply that does not start with a success code fails the test, with the reply as the
        // message.
        assertTrue(reply, reply.startsWith("{\"code\":[\"0\"]"));
        return reply;
    }
}
