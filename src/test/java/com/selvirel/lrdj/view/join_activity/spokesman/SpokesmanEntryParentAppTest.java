/*
 * Walks a parent through school vote 7001 for campaign 502. From the vote's home page, the menu
 * leads to the child photo form, which is filled in, given a picture and submitted. The server
 * must then hold a vote entry from user 1004 whose name and declaration appear on the vote's web
 * page. A fresh form must load them again, and sharing from the entry's page must send a link
 * without the session parameter. setUp puts the vote into state under the lock, and the bean given
 * to the pages is built by hand the way the list item would be.
 */
package com.selvirel.lrdj.view.join_activity.spokesman;

import static com.selvirel.lrdj.AppTestSupport.context;
import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.pickFromAlbum;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvirel.lrdj.beans.activity.newyear.ActivityItemBean;
import com.selvirel.lrdj.view.join_activity.spokesman.kindergarten.SpokesManHomeActivity;
import com.selvirel.lrdj.view.join_activity.spokesman.parents.ChildPhotoActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import server.StandInServer;
import server.State;

/** In the parent's app: enter my child in the school's vote, reopen the entry, share its page. */
@RunWith(RobolectricTestRunner.class)
public class SpokesmanEntryParentAppTest {

    private StandInServer server;
    private State.VoteActivity vote;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        synchronized (server.state) { // the principal has set up the school's vote
            vote = new State.VoteActivity();
            vote.shActId = "7001";
            vote.actId = "502";
            vote.schoolId = "10";
            vote.actTitle = "我是小小代言人";
            vote.startDate = "2026-01-01";
            vote.endDate = "2026-12-31";
            server.state.voteActivities.put(vote.shActId, vote);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void parentEntersTheChildAndSharesTheEntry() throws Exception {
        follow(login("13800000004", "123456"), AppTab.class);
        ActivityItemBean bean = new ActivityItemBean(); // the 全园活动 item of the school's vote (openstatus "1")
        bean.setActId("502");
        bean.setShActId("7001");
        bean.setActTitle("我是小小代言人");
        bean.setActType("1");
        bean.setOpenstatus("1");
        Intent open = new Intent().putExtras(bundle(bean));
        // The home page is built directly, and its WebView and menu are used again at the end of
        // the test.
        final SpokesManHomeActivity home = Robolectric.buildActivity(SpokesManHomeActivity.class, open).setup().get();

        home.findViewById(R.id.rightBtn).performClick(); // 菜单
        // The menu opens as an action sheet, and 我要参与 leads to the child photo form.
        tapInDialog("我要参与");
        final ChildPhotoActivity photo = follow(home, ChildPhotoActivity.class);
        ((TextView) photo.findViewById(R.id.name)).setText("小明");
        ((TextView) photo.findViewById(R.id.content)).setText("请为小明投一票！");
        photo.findViewById(R.id.selectImg).performClick();
        pickFromAlbum(photo, server);
        photo.findViewById(R.id.rightBtn).performClick(); // 提交
        // Submitting is done once any vote entry exists. The test then takes the first entry,
        // since none existed before.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (server.state) {
                    return !server.state.voteEntries.isEmpty();
                }
            }
        });
        State.VoteEntry entry;
        synchronized (server.state) {
            entry = server.state.voteEntries.values().iterator().next();
        }
        assertEquals("1004", entry.userId);
        String page = get(server.webBase() + "/weixin/wx/dyHomePage?shActId=7001");
        assertTrue(page, page.contains("小明") && page.contains("请为小明投一票！"));

        // A second form with the same bean loads the parent's saved entry. The content text
        // arrives after a request, so the test waits for it before checking the name.
        final ChildPhotoActivity reopened = Robolectric.buildActivity(ChildPhotoActivity.class,
                new Intent().putExtras(bundle(bean))).setup().get();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "请为小明投一票！".equals(((TextView) reopened.findViewById(R.id.content)).getText().toString());
            }
        });
        assertEquals("小明", ((TextView) reopened.findViewById(R.id.name)).getText().toString());

        // on the activity page the parent opens the entry (我的投票), then shares it
        WebView web = (WebView) home.findViewById(R.id.webView);
        // The entry's page URL sits under the vote home path and uses the id the server gave the
        // entry; the vote page must link to it.
        String entryUrl = server.webBase() + "/weixin/wx/dyHomePage/wx/dyChildToupiao?id=" + entry.id;
        assertTrue(page.contains(entryUrl));
        // Passes the URL, with a session parameter added, through the page's WebViewClient as if
        // the parent had tapped the link. The share that follows must leave djsessionid out.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, entryUrl + "&djsessionid=x");
        home.findViewById(R.id.rightBtn).performClick();
        tapInDialog("分享至微信好友");
        final Intent[] share = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (share[0] == null) { // the share sheet, started from the app's context
                    // The share sheet is looked for in the application's queue and not the
                    // activity's, because it is started from the app context.
                    share[0] = shadowOf((Application) context()).getNextStartedActivity();
                }
                return share[0] != null;
            }
        });
        // The chooser wraps the send intent, whose text holds the declaration and the entry link.
        Intent send = share[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("我的投票宣言是：请为小明投一票！") && text.contains(entryUrl));
        assertFalse(text, text.contains("djsessionid"));
    }

    /**
     * The pages read the campaign from the extra bean_obj.
     */
    private static Bundle bundle(ActivityItemBean bean) {
        Bundle b = new Bundle();
        b.putSerializable("bean_obj", bean);
        return b;
    }

    /**
     * Reads the whole response body as UTF-8 and closes the stream even if reading fails.
     */
    private static String get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
