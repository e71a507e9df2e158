package com.selvirel.lrdj.view.plan;

import static com.selvirel.lrdj.AppTestSupport.context;
import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.plan.PlanPrincipalAppTest.text;
import static com.selvirel.lrdj.view.plan.PlanSteps.dayRow;
import static com.selvirel.lrdj.view.plan.PlanSteps.openList;
import static com.selvirel.lrdj.view.plan.PlanSteps.openPlan;
import static com.selvirel.lrdj.view.plan.PlanSteps.plan;
import static com.selvirel.lrdj.view.plan.PlanSteps.row;
import static com.selvirel.lrdj.view.plan.PlanSteps.send;
import static com.selvirel.lrdj.view.plan.PlanSteps.tapOk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.igexin.sdk.PushManager;
import com.selvirel.lrdj.view.plan.detail.PlanDetailActivity;
import com.selvirel.lrdj.view.plan.list.PlanListActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.StandInServer;
import server.State;

/** In the teacher's app: the head teacher reads the principal's opinion, edits the flagged item, resubmits. */
@RunWith(RobolectricTestRunner.class)
public class PlanTest {

    private StandInServer server;
    /**
     * Live server-side record of plan 701; server threads change it, so the test reads its fields
     * only while holding server.state.
     */
    private State.Plan p;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        p = plan(server, "701");
        // the principal's app rejected Monday's first item (DJ100120110)
        send(server, "13800000001", "/plansrv/planReject", "planId", "701", "optIds", p.customs.get(0).relId + ",",
                "logDesc", "请写清活动目标");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void headTeacherEditsAndResubmitsTheRejectedPlan() throws Exception {
        AppTab tabs = follow(login("13800000002", "123456"), AppTab.class);
        // the rejection comes as a push of the plan (bizType 21); it opens the list with a red dot on that plan
        String payload = "{\"code\":[\"0\"],\"error\":[\"\"],\"body\":{\"content\":{\"bizType\":\"21\",\"bizIds\":\"701\"}}}";
        // Hands the JSON payload, as UTF-8 bytes, to the app's push receiver the way the push SDK
        // would.
        context().sendBroadcast(PushManager.newMessageIntent(context(), payload.getBytes("UTF-8"), "t1", "m1"));
        // Runs the queued broadcast on the main looper; without this the receiver has not run and
        // no activity has been started yet.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pushed = shadowOf(tabs).getNextStartedActivity();
        assertEquals(PlanListActivity.class.getName(), pushed.getComponent().getClassName());
        PlanListActivity list = openList(pushed);
        assertEquals("周计划：春天来了", text(row(list, 0), R.id.name));
        assertEquals("未通过", text(row(list, 0), R.id.state));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.hongdian).getVisibility());
        PlanDetailActivity detail = openPlan(list, 0);
        // The same list row is checked again after opening it: opening the plan must clear its red
        // dot.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.hongdian).getVisibility());
        assertEquals("请写清活动目标", text(detail.findViewById(R.id.disallowLayout), R.id.content)); // 审核意见
        assertEquals("提交", text(detail.getWindow().getDecorView(), R.id.rightBtn));
        // Day row 0 holds the item the rejection named, so it alone should carry the state marker
        // and an editable memo.
        View flagged = dayRow(detail, 0);
        assertEquals(View.VISIBLE, flagged.findViewById(R.id.state).getVisibility());
        EditText memo = (EditText) flagged.findViewById(R.id.content);
        assertTrue(memo.isEnabled());
        memo.setText("语言：春天来了（目标：会念儿歌）");

        detail.findViewById(R.id.rightBtn).performClick(); // 提交: DJ100120090, then DJ100120100 20
        // Submitting goes through two requests off the main thread, so this polls the record under
        // the server's lock until verifyStatus reads "20".
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (server.state) {
                    return "20".equals(p.verifyStatus);
                }
            }
        });
        // The success dialog has to be confirmed before the page finishes.
        tapOk(); // 提交成功
        assertTrue(detail.isFinishing());
        synchronized (server.state) {
            assertEquals("20", p.verifyStatus);
            assertEquals("语言：春天来了（目标：会念儿歌）", p.customs.get(0).optMemo);
            // The second item was never edited; resubmitting must leave its name and memo as they
            // were.
            assertEquals("区域活动", p.customs.get(1).optName);
            assertEquals("美工区：撕贴柳树", p.customs.get(1).optMemo);
        }
    }

    @Test
    public void aSubjectTeacherOnlyReadsThePlan() throws Exception {
        follow(login("13800000003", "123456"), AppTab.class);
        // openList() with no intent opens the list the normal way rather than from a push.
        PlanDetailActivity detail = openPlan(openList(), 0);
        // No submit button, no review-opinion panel and a disabled memo together make the page
        // read-only.
        assertEquals(View.GONE, detail.findViewById(R.id.rightBtn).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.disallowLayout).getVisibility());
        assertTrue(!dayRow(detail, 0).findViewById(R.id.content).isEnabled());
    }
}
