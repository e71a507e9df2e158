/*
 * Checks from the parent's account that a class's week plan appears only after the principal
 * passes it, and that it is shown read-only. The server-side steps are sent over HTTP with
 * PlanSteps.send; the parent's screens are then opened through the shared PlanSteps helpers.
 */
package com.selvirel.lrdj.view.plan;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.plan.PlanPrincipalAppTest.text;
import static com.selvirel.lrdj.view.plan.PlanSteps.dayRow;
import static com.selvirel.lrdj.view.plan.PlanSteps.openList;
import static com.selvirel.lrdj.view.plan.PlanSteps.openPlan;
import static com.selvirel.lrdj.view.plan.PlanSteps.row;
import static com.selvirel.lrdj.view.plan.PlanSteps.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selvirel.lrdj.view.plan.detail.PlanDetailActivity;
import com.selvirel.lrdj.view.plan.list.PlanListActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** In the parent's app: the class's week plan shows once the principal has passed it, read-only. */
@RunWith(RobolectricTestRunner.class)
public class PlanParentAppTest {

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
    public void parentReadsThePassedPlan() throws Exception {
        // Asks for the plan list as the parent's app would; the plan has been submitted but not
        // passed, so the list is empty.
        String before = send(server, "13800000004", "/plansrv/planList", "userType", "001", "dateFlag", "1");
        assertTrue(before, before.contains("\"planList\":[]")); // submitted, not yet passed
        send(server, "13800000001", "/plansrv/planSubmit", "planId", "701", "verifyStatus", "40"); // principal's 通过

        // Logs in as that same parent before opening the list screen.
        follow(login("13800000004", "123456"), AppTab.class);
        PlanListActivity list = openList();
        // Unlike the principal's list, the parent's title has no class prefix, and the state text
        // is empty.
        assertEquals("周计划：春天来了", text(row(list, 0), R.id.name));
        assertEquals("", text(row(list, 0), R.id.state));
        PlanDetailActivity detail = openPlan(list, 0);
        // No action button is shown, so the parent can neither pass nor reject the plan.
        assertEquals(View.GONE, detail.findViewById(R.id.rightBtn).getVisibility());
        assertEquals("语言：春天来了", text(dayRow(detail, 0), R.id.content));
        // Day items are listed but disabled, so they cannot be edited.
        assertFalse(dayRow(detail, 0).findViewById(R.id.content).isEnabled());
    }
}
