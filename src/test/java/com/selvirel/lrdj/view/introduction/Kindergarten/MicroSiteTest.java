/*
 * Covers the teacher's side of 微家园. With the school's site published, the login sets houme_state
 * to "1" and the tile's page loads in the teacher's session. With siteStatus set to "0" before
 * login, houme_state is "0" and the site URL serves the not-published text.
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

import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** In the teacher's app: the teacher opens the school's published 微家园; an unpublished one is not offered. */
@RunWith(RobolectricTestRunner.class)
public class MicroSiteTest {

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
    public void teacherOpensThePublishedSite() throws Exception {
        follow(login("13800000002", "123456"), AppTab.class);
        assertEquals("1", AppConfig.houme_state);
        KindergartenWebView site = open("微家园", "YSTZ1001010", true);
        String url = loadedUrl(site, R.id.webView);
        // The "S-1002-" session prefix goes with the teacher logged in as 13800000002.
        assertTrue(url, url.startsWith(server.webBase() + "/weiwebmanager/school/10?djsessionid=S-1002-"));
        assertTrue(get(url).contains("欢迎访问'阳光示例幼儿园'微家园"));
    }

    @Test
    public void anUnpublishedSiteIsNotOffered() throws Exception {
        synchronized (server.state) {
            // The change is made under the state lock and before login, so the login reply already
            // carries the unpublished status.
            server.state.schools.get("10").siteStatus = "0";
        }
        follow(login("13800000002", "123456"), AppTab.class);
        assertEquals("0", AppConfig.houme_state); // the tile then only says 园长未发布微家园
        // The page is fetched without a session, so the check covers what the server itself serves
        // for school 10.
        assertTrue(get(server.webBase() + "/weiwebmanager/school/10").contains("园长未发布微家园"));
    }
}
