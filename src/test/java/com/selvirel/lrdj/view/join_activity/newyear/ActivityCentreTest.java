/*
 * Drives the activity centre end to end as the head teacher, against StandInServer. The first page
 * holds ten campaigns, a footer tap adds the eleventh, and a pull-down resets the list to page
 * one. Item taps then open the detail or the explanation, depending on the campaign. The 已参加 tab
 * is checked before and after a vote is written straight into the server's state, and a fresh
 * centre shows that vote opening SpokesManHomeActivity. setUp records school 10's entry in contest
 * 501 so the joined list is not empty, and tearDown stops the server after each test.
 */
package com.selvirel.lrdj.view.join_activity.newyear;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.openActivityCentre;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.rows;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.showCentre;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.tab;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.titles;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.selvirel.lrdj.beans.activity.newyear.ActivityItemBean;
import com.selvirel.lrdj.view.join_activity.spokesman.ActivityExplainActivity;
import com.selvirel.lrdj.view.join_activity.spokesman.kindergarten.SpokesManHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.StandInServer;
import server.State;

/** The head teacher opens 活动中心 from the home grid, pages through all campaigns and taps them. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCentreTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // contestEntries is keyed "actId/schoolId".
        synchronized (server.state) { // the school has joined the contest 501
            State.ContestEntry e = new State.ContestEntry();
            e.actId = "501";
            e.schoolId = "10";
            server.state.contestEntries.put("501/10", e);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void headTeacherPagesThroughTheCampaignsAndOpensThem() throws Exception {
        ActivityListTabActivity centre = openActivityCentre(server, "13800000002");
        ListView all = tab(centre, 0);
        // Ten items make up the first page; the row below them is the footer.
        idleUntil(rows(all, 10));
        assertEquals(Arrays.asList("新年环创比赛", "我是小小代言人", "春季亲子运动会"), titles(all).subList(0, 3));

        // 查看更多: the eleventh campaign, and no more pages
        HeaderViewListAdapter a = (HeaderViewListAdapter) all.getAdapter();
        // The last adapter row is the footer, at count minus one. With 10 items the
        // HeaderViewListAdapter has 12 rows, so row 11 is clicked.
        a.getView(a.getCount() - 1, null, all).performClick();
        idleUntil(rows(all, 11));
        assertEquals("冬日雪人创意赛", titles(all).get(10));

        // a pull-down reloads page 1
        pullDown(all);
        idleUntil(rows(all, 10));
        assertEquals("新年环创比赛", titles(all).get(0));

        // the contest opens its detail; the vote campaign the school has not set up opens its explanation
        all.performItemClick(null, 1, 1);
        assertEquals("501", bean(follow(centre, ActivityDetailActivity.class).getIntent()).getActId());
        all.performItemClick(null, 2, 2);
        assertEquals("502", bean(follow(centre, ActivityExplainActivity.class).getIntent()).getActId());

        // 已参加: only the joined contest
        centre.findViewById(com.selvirel.lrdj08.teacher.R.id.radio_btn_scann).performClick();
        ListView joined = tab(centre, 1);
        idleUntil(rows(joined, 1));
        assertEquals(Arrays.asList("新年环创比赛"), titles(joined));

        // once the school runs its own vote, the campaign is in both lists and opens the vote's home page
        synchronized (server.state) {
            State.VoteActivity v = new State.VoteActivity();
            v.shActId = "9001";
            v.schoolId = "10";
            v.actId = "502";
            v.actTitle = "我是小小代言人";
            v.startDate = "2026-01-01";
            v.endDate = "2026-12-31";
            server.state.voteActivities.put(v.shActId, v);
        }
        pullDown(joined); // 已参加 pulled down shows it at once
        idleUntil(rows(joined, 2));
        // An empty Intent is enough here, because the new centre asks the server for both lists
        // again.
        ActivityListTabActivity again = showCentre(server, new Intent());
        ListView all2 = tab(again, 0);
        idleUntil(rows(all2, 10));
        all2.performItemClick(null, 2, 2);
        // The tapped item now carries the vote's shActId, so it opens the vote's home page and not
        // the explanation.
        assertEquals("9001", bean(follow(again, SpokesManHomeActivity.class).getIntent()).getShActId());
        again.findViewById(com.selvirel.lrdj08.teacher.R.id.radio_btn_scann).performClick();
        ListView joined2 = tab(again, 1);
        idleUntil(rows(joined2, 2));
        joined2.performItemClick(null, 2, 2);
        follow(again, SpokesManHomeActivity.class);
    }

    /** A finger drags the list down from its top and lets go. */
    private static void pullDown(ListView list) {
        // The gesture starts 10 px from the top at mid-width. Ten moves of 60 px each, 10 ms
        // apart, then a lift at 200 ms, drag the list 600 px, ending at y 610.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + 60 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + 600, 0));
    }

    /**
     * Every page receives its campaign as the Serializable extra bean_obj.
     */
    private static ActivityItemBean bean(Intent i) {
        return (ActivityItemBean) i.getExtras().getSerializable("bean_obj");
    }
}
