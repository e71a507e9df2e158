/*
 * Walks the parent's app through a parent-child task flow under Robolectric: the theme grid for
 * the child's grade, a held-back theme, and a theme's level grid with one open and one locked
 * level. It then answers both levels and checks the task overview before and after. setUp starts
 * the StandInServer, stores the current cVersion as the previous one, logs in as the parent and
 * loads the user info, so every page built later runs in that session. Progress is checked on both
 * sides: the scores the server stored per user and level, and the level states and overview text
 * the pages read back. Because replies arrive asynchronously, each wait polls through idleUntil.
 */
package com.selvirel.lrdj.view.ganmethem;

import static com.selvirel.lrdj.AppTestSupport.context;
import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvirel.lrdj.beans.gamelevels.GamelevelsItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.view.answer.AnswerActivity;
import com.selvirel.lrdj.view.answer.LevelSuccessActivity;
import com.selvirel.lrdj.view.ganmethem.ganmethemdetail.GameThemeDetailActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj.view.topictask.TopictaskListActivity;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StandInServer;

/** In the parent's app: parent-child tasks — themes of the child's grade, levels, answering, saved scores. */
@RunWith(RobolectricTestRunner.class)
public class GameThemeParentAppTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        AppConfig.setPrevious_CVersion(context(), AppConfig.cVersion);
        follow(login("13800000004", "123456"), AppTab.class);
        AppConfig.getUserInfo(context());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void parentPlaysThemeLevelsAndTheScoresShow() throws Exception {
        final GameThemeActivity themes = Robolectric.buildActivity(GameThemeActivity.class).setup().get();
        final AdapterView<?> grid = (AdapterView<?>) themes.findViewById(R.id.gameThem);
        // The wait needs both an adapter and a count of 2, the number of themes shown for the
        // checked grade.
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertTrue("中班 is the child's grade", ((RadioButton) themes.findViewById(R.id.radioButton_three)).isChecked());

        // The theme held back by the operator only shows the code's dialog.
        grid.performItemClick(null, 1, 1);
        // The held-back theme at position 1 answers only with an alert whose message contains
        // "不可查看"; the null next-started activity below proves no page was opened.
        assertTrue(((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message)).getText().toString().contains("不可查看"));
        assertNull(shadowOf(themes).getNextStartedActivity());

        grid.performItemClick(null, 0, 0);
        // followController is used instead of follow because the controller is kept to drive the
        // theme page's lifecycle later.
        ActivityController<GameThemeDetailActivity> detailCtl = followController(themes, GameThemeDetailActivity.class);
        GameThemeDetailActivity detail = detailCtl.get();
        final AdapterView<?> levels = (AdapterView<?>) detail.findViewById(R.id.levelsGridView);
        idleUntil(() -> levels.getAdapter() != null && levels.getAdapter().getCount() == 2);
        // Level states come back as strings: "1" for the open level and "0" for the locked one,
        // later "2" once passed.
        assertEquals("1", level(levels, 0).getCpStatus());
        assertEquals("0", level(levels, 1).getCpStatus());
        levels.performItemClick(null, 1, 1); // locked: nothing opens
        assertNull(shadowOf(detail).getNextStartedActivity());

        levels.performItemClick(null, 0, 0);
        AnswerActivity answer = follow(detail, AnswerActivity.class);
        // The title reads question/total, so "1/2" is the first of this level's two questions.
        waitTitle(answer, "1/2");
        answer.findViewById(R.id.layout_one).performClick(); // 海里: wrong
        // A wrong pick switches the option's background to the error drawable and does not raise
        // the 答对了 toast.
        assertEquals(R.drawable.error, shadowOf(answer.findViewById(R.id.answer_A).getBackground()).getCreatedFromResId());
        assertFalse("你真棒,答对了".equals(ShadowToast.getTextOfLatestToast()));
        answer.findViewById(R.id.layout_two).performClick(); // 树上: right
        assertEquals(R.drawable.right, shadowOf(answer.findViewById(R.id.answer_B).getBackground()).getCreatedFromResId());
        assertEquals("你真棒,答对了", ShadowToast.getTextOfLatestToast());
        // 1100 ms of looper time lets the page move on after the right answer; the title then
        // reads "2/2".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitTitle(answer, "2/2");
        answer.findViewById(R.id.layout_one).performClick(); // 小鱼
        answer.findViewById(R.id.layout_three).performClick(); // 鸭子: both swimmers picked
        // The second question needs both swimmers picked; the following 2200 ms lets the level
        // close and open the success page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));

        LevelSuccessActivity success = follow(answer, LevelSuccessActivity.class);
        final Button next = (Button) success.findViewById(R.id.rightBtn);
        idleUntil(next::isEnabled);
        // Scores are read from the server's per-user map, keyed by "301" and then by the level
        // "g1c1".
        assertEquals(Integer.valueOf(100), server.state.gameScores.get("301").get("g1c1"));
        assertEquals("下一关", next.getText().toString());

        // Task overview: the started theme is not finished yet.
        assertOverview("未完成");

        next.performClick();
        AnswerActivity second = follow(success, AnswerActivity.class);
        waitTitle(second, "1/1");
        second.findViewById(R.id.layout_four).performClick(); // 小狗
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        LevelSuccessActivity last = follow(second, LevelSuccessActivity.class);
        // The last level's score is awaited directly, since this success page offers no next
        // button to wait on.
        idleUntil(() -> server.state.gameScores.get("301").containsKey("g1c2"));
        // After the final level the success text names 所有闯关任务 and the next button is hidden.
        assertTrue(((TextView) last.findViewById(R.id.level_txt_success)).getText().toString().contains("所有闯关任务"));
        assertEquals(View.GONE, last.findViewById(R.id.rightBtn).getVisibility());

        // Back on the theme page both levels read as passed, and the overview as finished.
        detailCtl.pause().stop().restart().start().resume();
        idleUntil(() -> "2".equals(level(levels, 1).getCpStatus()));
        assertEquals("2", level(levels, 0).getCpStatus());
        assertOverview("已完成");

        // The 小班 tab shows a theme of its own.
        themes.findViewById(R.id.radioButton_two).performClick();
        idleUntil(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getCount() == 1);
        assertEquals("认识水果", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.grid_textview)).getText().toString());
    }

    /** The task overview shows the theme in the given state (its first page is cached, so the live reply may follow). */
    private void assertOverview(final String expected) throws Exception {
        final TopictaskListActivity overview = Robolectric.buildActivity(TopictaskListActivity.class).setup().get();
        final AdapterView<?> list = (AdapterView<?>) overview.findViewById(R.id.topictask_listview);
        idleUntil(() -> expected.equals(taskState(list)));
    }

    private static String taskState(AdapterView<?> list) {
        ListAdapter a = (ListAdapter) list.getAdapter();
        // The loop stops at the first row that has a state view and checks it belongs to 认识动物. A
        // null adapter or no such row returns null, which keeps idleUntil waiting.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            TextView state = (TextView) row.findViewById(R.id.item_state_txt);
            if (state != null) {
                assertEquals("认识动物", ((TextView) row.findViewById(R.id.item_them_txt)).getText().toString());
                return state.getText().toString();
            }
        }
        return null;
    }

    private static GamelevelsItem level(AdapterView<?> grid, int i) {
        return (GamelevelsItem) grid.getAdapter().getItem(i);
    }

    private static void waitTitle(final Activity page, final String title) throws Exception {
        idleUntil(() -> title.equals(((TextView) page.findViewById(R.id.title_name_txt)).getText().toString()));
    }

    private static <T extends Activity> ActivityController<T> followController(Activity from, Class<T> cls) throws Exception {
        final android.content.Intent[] started = new android.content.Intent[1];
        // The assignment inside the condition keeps the first intent seen, since
        // getNextStartedActivity consumes it and a later poll would return null.
        idleUntil(() -> (started[0] = started[0] != null ? started[0] : shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        // The activity is built from the captured intent, so it receives the extras the theme page
        // passed.
        return Robolectric.buildActivity(cls, started[0]).setup();
    }
}
