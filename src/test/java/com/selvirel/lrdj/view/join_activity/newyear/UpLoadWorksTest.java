/*
 * Checks a head teacher's upload of class work for contest 501. The upload page is built directly
 * with the bean from campaign(), a picture goes in through the album and crop steps, and
 * submitting leads to the activity web page. The server must then hold a class work under 501/201
 * from user 1002. The school's activity page, fetched over HTTP, must name the class and link the
 * uploaded file's full URL.
 */
package com.selvirel.lrdj.view.join_activity.newyear;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.campaign;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.pickFromAlbum;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.selvirel.lrdj.view.introduction.Kindergarten.KindergartenWebView;
import com.selvirel.lrdj.view.join_activity.newyear.teacher.uploadworks.UpLoadWorksActivity;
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

import server.StandInServer;
import server.State;

/** The head teacher uploads the class's work for the contest; the school's activity page shows it. */
@RunWith(RobolectricTestRunner.class)
public class UpLoadWorksTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        synchronized (server.state) { // the school has joined the contest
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
    public void headTeacherUploadsTheClassWork() throws Exception {
        follow(login("13800000002", "123456"), AppTab.class);
        Bundle extras = new Bundle(); // what the detail's 上传作品 hands over
        extras.putSerializable("bean_obj", campaign(server, "501"));
        UpLoadWorksActivity upload = Robolectric.buildActivity(UpLoadWorksActivity.class,
                new Intent().putExtras(extras)).setup().get();
        // The image area opens the picture action sheet that pickFromAlbum expects.
        upload.findViewById(R.id.uploadworks_imageview_layout).performClick();
        pickFromAlbum(upload, server);
        upload.findViewById(R.id.rightBtn).performClick(); // 提交

        follow(upload, KindergartenWebView.class);
        State.ClassWork work;
        synchronized (server.state) {
            // classWorks is keyed "actId/classId".
            work = server.state.classWorks.get("501/201");
            assertEquals("1002", work.userId);
        }
        // Fetches the school's activity page from the server's web base with from=app.
        String page = get(server.webBase() + "/weixin/wx/schoolActivity?schoolId=10&from=app");
        assertTrue(page, page.contains("中一班") && page.contains(server.fullUrl(work.fileId)));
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
