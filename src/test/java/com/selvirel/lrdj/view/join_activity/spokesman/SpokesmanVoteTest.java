/*
 * Covers the head teacher's side of the spokesman vote in two tests, each on its own freshly
 * started server. The first submits the edit form and uses the home menu to invite parents. It
 * then reads the share text out of the started chooser intent and fetches the link that text ends
 * with to check the invite page. The second pushes the start year past the end date, then checks
 * that submitting only shows a toast, starts no screen and leaves the server with no vote.
 */
package com.selvirel.lrdj.view.join_activity.spokesman;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.campaign;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.selvirel.lrdj.lib.view.selectTimeWheelView.WheelView;
import com.selvirel.lrdj.view.join_activity.spokesman.kindergarten.SpokesManHomeActivity;
import com.selvirel.lrdj.view.join_activity.spokesman.kindergarten.posteidtactivity.PostEditActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * In the teacher's app: the head teacher sets up the vote and invites the class's parents
 * (邀请家长加入); an end date before the start date is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class SpokesmanVoteTest {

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
    public void headTeacherInvitesParentsToTheVote() throws Exception {
        // This flow runs under the teacher login, and here the home menu is used for the invite
        // option.
        follow(login("13800000002", "123456"), AppTab.class);
        Bundle extras = new Bundle();
        extras.putSerializable("bean_obj", campaign(server, "502"));
        ActivityExplainActivity explain = Robolectric.buildActivity(ActivityExplainActivity.class,
                new Intent().putExtras(extras)).setup().get();
        explain.findViewById(R.id.rightBtn).performClick(); // 参加活动
        PostEditActivity edit = follow(explain, PostEditActivity.class);
        edit.findViewById(R.id.posteditactivity_starttime_txt).performClick();
        tapInDialog("保存");
        ((TextView) edit.findViewById(R.id.posteditactivity_info_txtview)).setText("介绍");
        ((TextView) edit.findViewById(R.id.posteditactivity_rule_txtview)).setText("规则");
        ((TextView) edit.findViewById(R.id.posteditactivity_awards_txtview)).setText("奖项");
        edit.findViewById(R.id.rightBtn).performClick(); // 提交
        final SpokesManHomeActivity home = follow(edit, SpokesManHomeActivity.class);

        home.findViewById(R.id.rightBtn).performClick(); // 菜单
        tapInDialog("邀请家长加入");
        // Idles until home has queued a started activity, rather than expecting one straight after
        // the tap.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(home).peekNextStartedActivity() != null;
            }
        });
        // The started intent is a chooser wrapping the actual send intent in EXTRA_INTENT, which
        // is where the share text lives.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The link is everything after the last newline; with no newline lastIndexOf gives -1, so
        // the +1 makes it the whole text. For "A\nB" the link is "B".
        String link = text.substring(text.lastIndexOf('\n') + 1);
        // Both checks print the whole text on failure; the link must sit on the server's web base
        // and end with the dyNotice path and its captcha query.
        assertTrue(text, link.startsWith(server.webBase()) && link.endsWith("/apphtmlurl/dyNotice?captcha=ZY20160001"));
        assertTrue(text, text.contains("的邀请函！"));

        // The link is fetched over HTTP to prove the server really serves an invite page carrying
        // the activity title.
        HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
        try (InputStream in = c.getInputStream()) {
            assertEquals(200, c.getResponseCode());
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("我是小小代言人"));
        }
    }

    @Test
    public void endBeforeStartIsRefused() throws Exception {
        follow(login("13800000002", "123456"), AppTab.class);
        Bundle extras = new Bundle();
        extras.putSerializable("bean_obj", campaign(server, "502"));
        ActivityExplainActivity explain = Robolectric.buildActivity(ActivityExplainActivity.class,
                new Intent().putExtras(extras)).setup().get();
        explain.findViewById(R.id.rightBtn).performClick(); // 参加活动
        PostEditActivity edit = follow(explain, PostEditActivity.class);

        edit.findViewById(R.id.posteditactivity_starttime_txt).performClick();
        // Idling lets the date dialog show before its year wheel is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The wheel is found by the year id inside the latest dialog's decor view, not in the edit
        // screen.
        WheelView year = (WheelView) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.year);
        year.setCurrentItem(year.getCurrentItem() + 1); // a start one year on, after the default end (a month on)
        tapInDialog("保存");
        ((TextView) edit.findViewById(R.id.posteditactivity_info_txtview)).setText("介绍");
        ((TextView) edit.findViewById(R.id.posteditactivity_rule_txtview)).setText("规则");
        ((TextView) edit.findViewById(R.id.posteditactivity_awards_txtview)).setText("奖项");
        edit.findViewById(R.id.rightBtn).performClick(); // 提交

        // Idling half a second lets the toast post before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("结束时间要大于开始时间", ShadowToast.getTextOfLatestToast());
        // No next screen is started, and under the lock below the server holds no vote at all.
        assertNull(shadowOf(edit).getNextStartedActivity());
        synchronized (server.state) {
            assertEquals(0, server.state.voteActivities.size());
        }
    }
}
