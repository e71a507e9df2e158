/*
 * Runs the principal's whole spokesman vote flow against a server started for each test and
 * stopped after it. The explanation screen is built from a campaign bean. Its join button leads to
 * the edit screen, and submitting that form leads to the home screen. The test then reads the
 * stored vote from server.state and matches the home page URL against it. The home menu is used
 * twice: first to reopen the edit screen with the saved fields, then to start the notice screen.
 */
package com.selvirel.lrdj.view.join_activity.spokesman;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.campaign;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.pickFromAlbum;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvirel.lrdj.view.join_activity.spokesman.kindergarten.SpokesManHomeActivity;
import com.selvirel.lrdj.view.join_activity.spokesman.kindergarten.posteidtactivity.PostEditActivity;
import com.selvirel.lrdj.view.notice.NoticeActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.StandInServer;
import server.State;

/** In the principal's app: set up the school's vote activity, edit it, send its notice. */
@RunWith(RobolectricTestRunner.class)
public class SpokesmanVotePrincipalAppTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, so a vote created here cannot leak into another test's
        // count.
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void principalCreatesEditsAndAnnouncesAVote() throws Exception {
        // Login must reach the tab screen first, so a session exists before any campaign screen is
        // built.
        follow(login("13800000001", "123456"), AppTab.class);
        Bundle extras = new Bundle();
        // The campaign bean travels under the extra key bean_obj; the title check below shows the
        // screen was built from it.
        extras.putSerializable("bean_obj", campaign(server, "502"));
        ActivityExplainActivity explain = Robolectric.buildActivity(ActivityExplainActivity.class,
                new Intent().putExtras(extras)).setup().get();
        assertEquals("我是小小代言人", ((TextView) explain.findViewById(R.id.title)).getText().toString());

        explain.findViewById(R.id.rightBtn).performClick(); // 参加活动
        final PostEditActivity edit = follow(explain, PostEditActivity.class);
        edit.findViewById(R.id.posteditactivity_mylogo_imageview).performClick();
        // The picked picture becomes the logo, which the later filesById check finds on the
        // server.
        pickFromAlbum(edit, server);
        edit.findViewById(R.id.posteditactivity_starttime_txt).performClick();
        // Saving the start time dialog without touching it keeps its default dates.
        tapInDialog("保存");
        ((TextView) edit.findViewById(R.id.posteditactivity_info_txtview)).setText("宝宝代言我们幼儿园");
        ((TextView) edit.findViewById(R.id.posteditactivity_rule_txtview)).setText("每人每天投一票");
        ((TextView) edit.findViewById(R.id.posteditactivity_awards_txtview)).setText("最佳代言人一名");
        edit.findViewById(R.id.rightBtn).performClick(); // 提交

        SpokesManHomeActivity home = follow(edit, SpokesManHomeActivity.class);
        final State.VoteActivity vote;
        // server.state is read under its own lock, as in every test here that inspects it.
        synchronized (server.state) {
            assertEquals(1, server.state.voteActivities.size());
            // With exactly one vote stored, the first value is the one this submit created.
            vote = server.state.voteActivities.values().iterator().next();
            assertEquals("10", vote.schoolId);
            assertEquals("每人每天投一票", vote.content2);
            assertTrue(server.state.filesById.containsKey(vote.logoFileId));
        }
        String url = shadowOf((WebView) home.findViewById(R.id.webView)).getLastLoadedUrl();
        // The home web view must show dyHomePage for this very vote, matched by its shActId.
        assertTrue(url, url.contains("/weixin/wx/dyHomePage?") && url.contains("shActId=" + vote.shActId));

        home.findViewById(R.id.rightBtn).performClick(); // 菜单
        tapInDialog("编辑活动信息");
        final PostEditActivity again = follow(home, PostEditActivity.class);
        // The reopened form fills its fields only after loading, so the test idles until awards
        // shows the saved text and only then checks info.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "最佳代言人一名".equals(((TextView) again.findViewById(R.id.posteditactivity_awards_txtview)).getText().toString());
            }
        });
        assertEquals("宝宝代言我们幼儿园", ((TextView) again.findViewById(R.id.posteditactivity_info_txtview)).getText().toString());

        home.findViewById(R.id.rightBtn).performClick();
        tapInDialog("发送活动通知");
        // The notice option must start NoticeActivity; that screen itself is not run here.
        Intent notice = shadowOf(home).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), notice.getComponent().getClassName());
    }
}
