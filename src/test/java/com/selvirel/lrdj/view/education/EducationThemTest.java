/*
 * An end-to-end teacher test for demo lessons. It opens the lesson list with the extras the home
 * tile would use and pulls up with real touch events to load the second page. Then it opens a
 * lesson, confirms playing off WiFi, checks the video URL and the file the server returns, and
 * posts a comment and a reply to it. Comments are stored on the server under a key built from the
 * biztype extra and the lesson id.
 */
package com.selvirel.lrdj.view.education;

import static com.selvirel.lrdj.AppTestSupport.context;
import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.VideoView;

import com.selvirel.lrdj.beans.education.EducationItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.view.PullToRefreshView;
import com.selvirel.lrdj.view.education.educationthemdetail.EducationThemDetaiActivity;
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
import java.time.Duration;
import java.util.List;

import server.State;
import server.StandInServer;

/** Demo lessons (示范课) — page through the themes, play one's video, comment on it and reply to the comment. */
@RunWith(RobolectricTestRunner.class)
public class EducationThemTest {

    /**
     * A new server is started before each test and stopped after it.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // The current version is stored as the previous one before logging in, so the login flow
        // sees the versions match.
        AppConfig.setPrevious_CVersion(context(), AppConfig.cVersion);
        follow(login("13800000002", "123456"), AppTab.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pageThroughThemesPlayAVideoThenCommentAndReply() throws Exception {
        // The 示范课 tile of the GrowUp tab opens the list with these extras.
        Intent tile = new Intent(context(), EducationThemActivity.class)
                .putExtra("biztype", "1^2").putExtra("pagename", "示范课");
        EducationThemActivity themes = Robolectric.buildActivity(EducationThemActivity.class, tile).setup().get();
        final AdapterView<?> grid = (AdapterView<?>) themes.findViewById(R.id.gridview);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
        // Pull up for the second page: the 12 seeded themes of types 1 and 2 (not the 专家讲座 one).
        ((GridView) grid).setSelection(9); // scrolled to the end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pullUp((PullToRefreshView) themes.findViewById(R.id.main_pull_refresh_view));
        // The second page adds the two themes left over, making 12.
        idleUntil(() -> grid.getAdapter().getCount() == 12);
        assertEquals("夏季育儿热点", theme(grid, 11).getMemo());
        // The row's second label shows the theme's subtitle.
        assertEquals("热点预告", ((TextView) ((ListAdapter) grid.getAdapter()).getView(11, null, grid)
                .findViewById(R.id.item_secondthem_txt)).getText().toString());

        grid.performItemClick(null, 0, 0);
        EducationThemDetaiActivity detail = follow(themes, EducationThemDetaiActivity.class);
        assertEquals("示范课：亲子共读的三个小方法。", ((TextView) detail.findViewById(R.id.des)).getText().toString());

        // Tap the poster: not on WiFi and 2G/3G/4G playing is off, so the app asks first; 继续播放 plays.
        detail.findViewById(R.id.Video_img).performClick();
        // Because the device is not on WiFi and mobile playback is off, a confirmation dialog
        // appears before anything plays.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.message)).getText().toString().contains("非WIFI"));
        ask.findViewById(R.id.dialog_btn1).performClick();
        String video = shadowOf((VideoView) detail.findViewById(R.id.video_view)).getVideoURIString();
        // The video URI is the server's base URL plus the lesson's file path.
        assertEquals(server.apiBase() + "/files/lesson1.mp4", video);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.Video_layout).getVisibility());
        // The URL is fetched for real to check that it returns a non-empty body typed as MP4.
        assertEquals("video/mp4", contentType(video));

        // A comment, then a reply to it picked from the list.
        final AdapterView<?> comments = (AdapterView<?>) detail.findViewById(R.id.dynamic_listview);
        EditText edit = (EditText) detail.findViewById(R.id.edit_replyDy);
        edit.setText("讲得很清楚");
        detail.findViewById(R.id.send_img).performClick();
        idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // A new comment is shown as "name:text".
        assertEquals("王老师:讲得很清楚", commentText(comments, 0));

        comments.performItemClick(null, 0, 0);
        assertEquals("你回复:王老师", edit.getHint().toString());
        edit.setText("谢谢");
        detail.findViewById(R.id.send_img).performClick();
        idleUntil(() -> comments.getAdapter().getCount() == 2);
        // An item click on a comment sets its author as the target. Answering one's own comment
        // shows the same name on both sides of "回复".
        assertEquals("王老师回复王老师:谢谢", commentText(comments, 1));

        List<State.Comment> saved = server.state.replies.get(State.bizKey("1^2", "e1"));
        assertEquals(2, saved.size());
        // As in the feed, replyUsers holds the replier, then the replied-to user.
        assertEquals("王老师,王老师", saved.get(1).replyUsers);
    }

    /** A finger drags the list up past its end and lets go. */
    private static void pullUp(PullToRefreshView pull) {
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px above the bottom edge. Ten moves of 60 px each carry it 600 px up,
        // and it is released at the last spot.
        float x = pull.getWidth() / 2f, y = pull.getHeight() - 10;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 60 * i, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /**
     * The cast holds only while the grid's adapter holds EducationItem values.
     */
    private static EducationItem theme(AdapterView<?> grid, int i) {
        return (EducationItem) grid.getAdapter().getItem(i);
    }

    private static String commentText(AdapterView<?> list, int i) {
        // The row is built with a null convertView, so its text matches the adapter's current
        // data.
        View row = ((ListAdapter) list.getAdapter()).getView(i, null, list);
        return ((TextView) row.findViewById(R.id.dyreplay_contents)).getText().toString();
    }

    /**
     * The whole body is read to prove it is not empty, and the Content-Type header is then read
     * from the same connection.
     */
    private static String contentType(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            assertTrue(in.readAllBytes().length > 0);
            return c.getContentType();
        }
    }
}
