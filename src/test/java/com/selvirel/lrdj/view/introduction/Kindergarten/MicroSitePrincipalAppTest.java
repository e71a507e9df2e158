/*
 * Checks the principal's side of the published school site. A released notice is added to the
 * server state before login. The 微家园 tile then opens the site in the login's session, and the
 * served page lists the school, a class and that notice. Finally the visible share button starts a
 * chooser whose text links the site.
 */
package com.selvirel.lrdj.view.introduction.Kindergarten;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.introduction.Kindergarten.WebPages.get;
import static com.selvirel.lrdj.view.introduction.Kindergarten.WebPages.loadedUrl;
import static com.selvirel.lrdj.view.introduction.Kindergarten.WebPages.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;
import server.State;

/** In the principal's app: the published 微家园 opens with 分享, which shares the site's link. */
@RunWith(RobolectricTestRunner.class)
public class MicroSitePrincipalAppTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        synchronized (server.state) { // a released notice for everyone shows on the site
            State.Notice n = new State.Notice();
            n.titleId = "n1";
            n.schoolId = "10";
            n.userId = "1001";
            n.newsTitle = "开放日通知";
            n.released = true;
            // Notices are kept in the state map keyed by titleId.
            server.state.notices.put(n.titleId, n);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void principalOpensAndSharesThePublishedSite() throws Exception {
        follow(login("13800000001", "123456"), AppTab.class);
        assertEquals("1", AppConfig.houme_state); // siteStatus of the login: the tile opens 微家园, not its 简介
        // withType true sets businessType to the page code as the 微家园 tile does, unlike the banner
        // in the charity test.
        KindergartenWebView site = open("微家园", "YSTZ1001010", true);
        String url = loadedUrl(site, R.id.webView);
        // The "S-1001-" session prefix goes with the principal logged in as 13800000001.
        assertTrue(url, url.startsWith(server.webBase() + "/weiwebmanager/school/10?djsessionid=S-1001-"));
        String page = get(url);
        assertTrue(page, page.contains("阳光示例幼儿园微家园") && page.contains("中一班") && page.contains("开放日通知"));

        View share = site.findViewById(R.id.rightBtn);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick(); // 分享
        // The share is started as an ACTION_CHOOSER wrapping the actual share intent in
        // EXTRA_INTENT, whose EXTRA_TEXT is checked next.
        Intent chooser = shadowOf(site).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("欢迎访问'阳光示例幼儿园'微家园") && text.contains("/weiwebmanager/school/10"));
    }
}
