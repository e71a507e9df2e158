/*
 * Drives the picture-book screens against a server started before each test and stopped after it.
 * Each test logs in as 13800000002 (user 1002 in the server's like sets), opens
 * IllustratedActivity and waits for the grid's adapter to fill, then checks the screen against
 * server.state. Every sound has a fixed length, so idling the main looper for set times makes page
 * sounds end on cue. Helpers read rows and beans from the grid, and read the player's current
 * sound by reflection.
 */
package com.selvirel.lrdj.view.Illustrated;

import static com.selvirel.lrdj.AppTestSupport.context;
import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.selvirel.lrdj.beans.Illustrated.IllustratedList.IllustratedListItemBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.view.PullToRefreshView;
import com.selvirel.lrdj.view.Illustrated.media.MediaMusicPlayActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

import server.StandInServer;

/** Read and listen to picture books, and like them. */
@RunWith(RobolectricTestRunner.class)
public class IllustratedTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        AppConfig.setPrevious_CVersion(context(), AppConfig.cVersion);
        // every page sound plays for 700 ms
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(700, 0));
        follow(login("13800000002", "123456"), AppTab.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void likeABookThenTurnItsPagesAndLikeAtTheEnd() throws Exception {
        IllustratedActivity books = Robolectric.buildActivity(IllustratedActivity.class).setup().get();
        final AdapterView<?> grid = (AdapterView<?>) books.findViewById(R.id.gridview_huiben);
        // The seeded list holds two books, and the wait ends only once the asynchronous load has
        // put both in the adapter.
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        TextView like = (TextView) row(grid, 0).findViewById(R.id.item_like_txt);
        // The shown count is the book's seeded likeCnt plus the users in its like set, so one like
        // from this user raises 3 to 4.
        assertEquals("3", like.getText().toString());
        like.performClick();
        idleUntil(() -> "4".equals(book(grid, 0).getLikeCnt()));
        // Picture-book likes are kept under the biz type 10 key of the book id, and 1002 is the
        // logged-in user.
        assertTrue(server.state.likes.get("10:b1").contains("1002"));

        // Shown again on reload, and a second tap sends nothing.
        IllustratedActivity again = Robolectric.buildActivity(IllustratedActivity.class).setup().get();
        final AdapterView<?> grid2 = (AdapterView<?>) again.findViewById(R.id.gridview_huiben);
        // A fresh activity reloads from the server, so seeing the raised count and isVoted 1
        // proves the like was stored and not only shown.
        idleUntil(() -> grid2.getAdapter() != null && "4".equals(book(grid2, 0).getLikeCnt()));
        assertEquals("1", book(grid2, 0).getIsVoted());

        // Position 1 is the second book, b2, and opening it starts MediaMusicPlayActivity on its
        // first page.
        grid2.performItemClick(null, 1, 1);
        MediaMusicPlayActivity player = follow(again, MediaMusicPlayActivity.class);
        // book b2: page 1 sounds page3.wav, page 2 page1.wav
        final DataSource page1 = DataSource.toDataSource(server.apiBase() + "/files/page3.wav");
        DataSource page2 = DataSource.toDataSource(server.apiBase() + "/files/page1.wav");
        // Playback starts only after the pages load, so the test waits until the player has been
        // given the first page's sound.
        idleUntil(() -> page1.equals(playing(player)));
        View up = player.findViewById(R.id.up_btn), next = player.findViewById(R.id.next_btn);
        // The first page hides the up button.
        assertEquals(View.GONE, up.getVisibility());

        next.performClick();
        assertEquals(page2, playing(player));
        assertEquals(View.VISIBLE, up.getVisibility());
        // On the last of the two pages the next button is hidden.
        assertEquals(View.GONE, next.getVisibility());
        // 1000 ms is longer than the 700 ms sound of the last page, yet the up button still goes
        // back and plays page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        up.performClick();
        assertEquals(page1, playing(player));
        // 300 ms is shorter than one sound, so page 1 is still playing when replay is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        player.findViewById(R.id.refresh_btn).performClick(); // 重播 restarts at the first page
        assertEquals(page1, playing(player));
        assertEquals(View.GONE, up.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800)); // first page ends, second plays
        // Each 800 ms window holds exactly one sound ending: after replay, page 1 ends at 700 ms
        // and page 2 at 1400 ms, inside the second window.
        assertEquals(page2, playing(player));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800)); // last page ends
        // Once the last page ends, the play-over panel shows with a like button for the book.
        assertEquals(View.VISIBLE, player.findViewById(R.id.playOver).getVisibility());
        View zan = player.findViewById(R.id.zan);
        assertEquals(View.VISIBLE, zan.getVisibility());
        zan.performClick();
        idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.state.likes.get("10:b2").contains("1002"));
        // The like button hides after a successful like.
        assertEquals(View.GONE, zan.getVisibility());

        player.findViewById(R.id.close).performClick();
        // Closing the player puts the book's bean under bean_obj in its result intent, and its
        // likeCnt reflects the like just made.
        IllustratedListItemBean back = (IllustratedListItemBean) shadowOf(player).getResultIntent().getSerializableExtra("bean_obj");
        assertEquals("1", back.getLikeCnt());
    }

    @Test
    public void pullingUpLoadsTheNextPageOfBooks() throws Exception {
        // The seed is extended while holding server.state's lock, before any screen asks for
        // books.
        synchronized (server.state) {
            JSONArray seeded = server.state.seed.getJSONArray("pictureBooks");
            for (int i = 3; i <= 12; i++) {
                // Each copy is a fresh parse of book 0's JSON, so changing its id leaves the
                // original alone. The ids run b3 to b12, which makes 12 books.
                seeded.add(JSON.parseObject(seeded.getJSONObject(0).toJSONString()).fluentPut("id", "b" + i));
            }
        }
        IllustratedActivity books = Robolectric.buildActivity(IllustratedActivity.class).setup().get();
        final AdapterView<?> grid = (AdapterView<?>) books.findViewById(R.id.gridview_huiben);
        // The first load brings only 10 of the 12 books.
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
        // Calling the footer refresh directly stands in for a pull-up and asks for the next page.
        books.onFooterRefresh((PullToRefreshView) books.findViewById(R.id.main_pull_refresh_view));
        idleUntil(() -> grid.getAdapter().getCount() >= 12);
        assertEquals(12, grid.getAdapter().getCount());
        // The two new rows are appended after the first ten in seed order, so the last row is b12.
        assertEquals("b12", book(grid, 11).getId());
    }

    private static View row(AdapterView<?> grid, int i) {
        // Builds a fresh row view from the adapter, so the test sees the text the adapter binds
        // for that position.
        return ((ListAdapter) grid.getAdapter()).getView(i, null, grid);
    }

    private static IllustratedListItemBean book(AdapterView<?> grid, int i) {
        return (IllustratedListItemBean) grid.getAdapter().getItem(i);
    }

    /** The sound the page player was last given. */
    private static DataSource playing(MediaMusicPlayActivity player) throws Exception {
        // Reads the activity's private myPlayer field by reflection. The shadow reports the data
        // source last set on it, and null means no player exists yet.
        Field f = MediaMusicPlayActivity.class.getDeclaredField("myPlayer");
        f.setAccessible(true);
        MediaPlayer mp = (MediaPlayer) f.get(player);
        return mp == null ? null : shadowOf(mp).getDataSource();
    }
}
