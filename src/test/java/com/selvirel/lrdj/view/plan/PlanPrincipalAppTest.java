/*
 * Runs the principal's handling of one week plan (id 701) through the list, detail and comment
 * screens, then checks the effect in server.state. The head teacher's part is not driven through
 * screens: PlanSteps.send posts that app's requests under a fresh session. Screens started for a
 * result are built from the recorded intent, and their results are forwarded with returnResult;
 * server replies are awaited with idleUntil and tapOk. A second test swipes the list back to the
 * previous week (plan 700).
 */
package com.selvirel.lrdj.view.plan;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.plan.PlanSteps.dayRow;
import static com.selvirel.lrdj.view.plan.PlanSteps.openList;
import static com.selvirel.lrdj.view.plan.PlanSteps.openPlan;
import static com.selvirel.lrdj.view.plan.PlanSteps.plan;
import static com.selvirel.lrdj.view.plan.PlanSteps.returnResult;
import static com.selvirel.lrdj.view.plan.PlanSteps.row;
import static com.selvirel.lrdj.view.plan.PlanSteps.send;
import static com.selvirel.lrdj.view.plan.PlanSteps.swipe;
import static com.selvirel.lrdj.view.plan.PlanSteps.tapOk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirel.lrdj.view.plan.detail.PlanDetailActivity;
import com.selvirel.lrdj.view.plan.list.PlanListActivity;
import com.selvirel.lrdj.view.plan.plandisallowance.PlanDisAllowActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import server.StandInServer;
import server.State;

/** In the principal's app: reject the head teacher's week plan with a comment; after the head teacher
 *  resubmits it, pass it; swipe to the previous week. */
@RunWith(RobolectricTestRunner.class)
public class PlanPrincipalAppTest {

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
    public void principalRejectsThenPassesTheResubmittedPlan() throws Exception {
        follow(login("13800000001", "123456"), AppTab.class);
        final PlanListActivity list = openList();
        // A live plan object from server state; its fields are read later only under the state
        // lock.
        final State.Plan p = plan(server, "701");
        assertEquals("中一班周计划：春天来了", text(row(list, 0), R.id.name));
        assertEquals("未审核", text(row(list, 0), R.id.state));

        // select Monday's first item and Tuesday's second, 下一步, write the comment, 提交
        final PlanDetailActivity detail = openPlan(list, 0);
        Button title = (Button) detail.findViewById(R.id.rightBtn);
        // With nothing selected, the button passes the plan; selecting any item turns it into 下一步,
        // the first step of a rejection.
        assertEquals("通过", title.getText().toString());
        ListView day = (ListView) detail.findViewById(R.id.listView);
        // Selects Monday's first item, then Tuesday's second after switching days.
        day.performItemClick(dayRow(detail, 0), 0, 0);
        detail.findViewById(R.id.tuesdayRadioBtn).performClick();
        day.performItemClick(dayRow(detail, 1), 1, 1);
        assertEquals("下一步", title.getText().toString());
        title.performClick();
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(PlanDisAllowActivity.class.getName(), started.intent.getComponent().getClassName());
        // Built from the recorded intent, so the comment screen gets the extras the detail screen
        // put into it.
        PlanDisAllowActivity comment = Robolectric.buildActivity(PlanDisAllowActivity.class, started.intent).setup().get();
        ((TextView) comment.findViewById(R.id.editText)).setText("周一的语言活动请写清目标");
        comment.findViewById(R.id.rightBtn).performClick(); // 提交
        tapOk(); // 提交成功
        // Results go back in order: from the comment screen to the detail screen, then from the
        // detail screen to the list.
        returnResult(detail, comment);
        returnResult(list, detail);
        synchronized (server.state) {
            // A rejection leaves "30"; optIds joins the selected items' relIds, each followed by a
            // comma, so relIds a and d give "a,d,".
            assertEquals("30", p.verifyStatus);
            assertEquals(p.customs.get(0).relId + "," + p.customs.get(3).relId + ",", p.optIds);
            assertEquals("周一的语言活动请写清目标", p.logDesc);
        }
        // The list reloads after the detail screen's result arrives; this waits until its first
        // row shows 未通过.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "未通过".equals(text(row(list, 0), R.id.state));
            }
        });

        // the head teacher's app edits the flagged item and resubmits (DJ100120090, then DJ100120100 20)
        send(server, "13800000002", "/plansrv/planUpdate", "planId", "701", "planName", p.planName,
                "customList", "[{\"relId\":\"" + p.customs.get(0).relId + "\",\"optMemo\":\"语言：春天来了（目标：会念儿歌）\"}]",
                "targetList", "[]");
        // Resubmitting with verifyStatus 20 makes the plan ready to be passed again.
        send(server, "13800000002", "/plansrv/planSubmit", "planId", "701", "verifyStatus", "20");

        // A new list and detail screen are opened, so the content comes fresh from the server and
        // not from the earlier screens.
        PlanDetailActivity again = openPlan(openList(), 0);
        assertEquals("语言：春天来了（目标：会念儿歌）", text(dayRow(again, 0), R.id.content));
        again.findViewById(R.id.rightBtn).performClick(); // 通过
        tapOk();
        // Passing finishes the detail screen directly, with no comment screen.
        assertTrue(again.isFinishing());
        synchronized (server.state) {
            assertEquals("40", p.verifyStatus);
            // The log holds one entry per step, so index 3 is the pass.
            assertEquals(4, p.log.size()); // reject, update, submit, pass
            assertEquals("pass", p.log.get(3).getString("action"));
        }
    }

    @Test
    public void swipingShowsThePreviousWeek() throws Exception {
        follow(login("13800000001", "123456"), AppTab.class);
        final PlanListActivity list = openList();
        // true asks for the previous week: the finger moves from left to right.
        swipe(list, true);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "中一班周计划：我爱我家".equals(text(row(list, 0), R.id.name));
            }
        });
        State.Plan last = plan(server, "700");
        // Dates are expected as yyyy-MM-dd; dropping the first five characters and turning dashes
        // into dots gives MM.dd, so the title reads MM.dd-MM.dd followed by 本周计划.
        String range = last.startDate.substring(5).replace('-', '.') + "-" + last.endDate.substring(5).replace('-', '.');
        assertEquals(range + "本周计划", ((TextView) list.findViewById(R.id.weekTitle)).getText().toString());
        assertEquals(1, PlanSteps.rows(list));
    }

    static String text(android.view.View row, int id) {
        // Fails clearly when the row is null, which happens when the index is not among the
        // laid-out children.
        assertNotNull(row);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
