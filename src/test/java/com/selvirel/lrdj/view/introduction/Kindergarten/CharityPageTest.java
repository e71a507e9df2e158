/*
 * Opens the web page a banner leads to, with the banner's title and page code but no businessType.
 * It checks both the URL the web view loaded and the HTML the server returns for that URL, then
 * that back closes the page. The login first supplies the session id carried in the URL.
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

import android.widget.TextView;

import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The GrowUp banner opens the charity page; back leaves the page. */
@RunWith(RobolectricTestRunner.class)
public class CharityPageTest {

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
    public void bannerOpensTheCharityPage() throws Exception {
        follow(login("13800000003", "123456"), AppTab.class);
        KindergartenWebView page = open("蓝天公益行动", "YSTZ1001005", false);
        assertEquals("蓝天公益行动", ((TextView) page.findViewById(R.id.title_name_txt)).getText().toString());
        String url = loadedUrl(page, R.id.webView);
        // The session travels as djsessionid; the "S-1003-" prefix goes with the user logged in as
        // 13800000003.
        assertTrue(url, url.startsWith(server.webBase() + "/blueplan/index?djsessionid=S-1003-"));
        // The HTML is fetched over HTTP, since the web view under Robolectric only records the URL
        // and renders nothing.
        String html = get(url);
        assertTrue(html, html.contains("蓝天公益行动") && html.contains("阳光示例幼儿园 · 张老师"));
        page.findViewById(R.id.title_back_btn).performClick();
        // The back button finishes the page rather than going back in the web view's history.
        assertTrue(page.isFinishing());
    }
}
