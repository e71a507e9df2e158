/*
 * Tests the teacher app's main tabs: the home grid and its function switch, the dialog for a new
 * teacher's class, the campaign pop-up, contacts and a push message. The file also holds the
 * helpers the parent and principal tests share. tabs logs in and returns AppTab. tiles waits for
 * the home activity and reads the grid labels. page switches tab and finds a grid or list. tapEach
 * taps each item and records the screen it starts. Started intents come from the application
 * shadow's queue, which tapEach drains before each tap so every entry belongs to one tap.
 */
package com.selvirel.lrdj.view.tabs;

import static com.selvirel.lrdj.AppTestSupport.context;
import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.view.dynamic.DynamicActivity;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import server.StandInServer;

/** The main tabs of the teacher app: home grid, the new teacher's class, the pop-up, contacts, push. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Sets the stored previous cVersion to the current cVersion before each test.
        AppConfig.setPrevious_CVersion(context(), AppConfig.cVersion);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every test account uses the password 123456. follow returns the AppTab that the login screen
     * leads to.
     */
    static AppTab tabs(String phone) throws Exception {
        return follow(login(phone, "123456"), AppTab.class);
    }

    static List<String> tiles(final AppTab tabs) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The home tab's KindergartenActivity becomes current in AppTab's
                // LocalActivityManager only after the login finishes, hence the wait.
                return tabs.getLocalActivityManager().getCurrentActivity() instanceof KindergartenActivity;
            }
        });
        GridView grid = (GridView) tabs.getLocalActivityManager().getCurrentActivity().findViewById(R.id.mainGridView);
        List<String> names = new ArrayList<String>();
        // Each label comes from a newly built item view, so the list follows the adapter's order
        // whatever is on screen.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.itemText)).getText().toString());
        }
        return names;
    }

    /** Opens tab {@code index} and gives its grid or list {@code id}. */
    static AdapterView<?> page(AppTab tabs, int index, int id) {
        // The id is looked up only in the activity of the chosen tab. A wrong index or id gives
        // null or a ClassCastException, not another view.
        tabs.setCurrentTab(index);
        return (AdapterView<?>) tabs.getLocalActivityManager().getCurrentActivity().findViewById(id);
    }

    /** Taps each item in turn and opens the screen it starts: the screens' simple names ("" where a tap starts none). */
    static List<String> tapEach(AdapterView<?> items) throws Exception {
        List<String> started = new ArrayList<String>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // drop what earlier steps started
            }
            // Each tap passes the item view, its position and an id equal to the position.
            items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
            // Idling the main looper runs work the click posted, so a screen started that way is
            // counted for this tap.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                started.add("");
                continue;
            }
            // The started screen is actually built and set up, so a screen that fails on create
            // fails the test, not just a wrong name.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Robolectric.buildActivity(screen, next).setup();
            started.add(screen.getSimpleName());
        }
        return started;
    }

    @Test
    public void headTeachersTilesOpenTheirScreens() throws Exception {
        AppTab tabs = tabs("13800000002");
        tiles(tabs);
        assertEquals(Arrays.asList("ActivityListTabActivity", "ClassManageForTeacherActivity", "DynamicActivity",
                "KindergartenWebView", "AttendanceTeacherActivity", "PlanListActivity", "GrowthrecordV2ListActivity",
                "KindergartenWebView"), tapEach(page(tabs, 0, R.id.mainGridView)));
    }

    @Test
    public void growUpTilesAndMineRowsOpenTheirScreens() throws Exception {
        // No tiles call is made here, and page switches straight to tabs 2 and 3.
        AppTab tabs = tabs("13800000002");
        assertEquals(Arrays.asList("EducationThemActivity", "LessonplanActivity", "IllustratedActivity"),
                tapEach(page(tabs, 2, R.id.habitsGridView)));
        // The head teacher's Mine list has three rows, without the invite row the principal gets.
        assertEquals(Arrays.asList("SecuritySettingActivity", "FeedbackActivity", "SecuritySettingActivity"),
                tapEach(page(tabs, 3, com.selvirel.lrdj.common.R.id.main_list)));
    }

    @Test
    public void headTeachersHomeGridAndTheAttendanceSwitch() throws Exception {
        assertEquals(Arrays.asList("活动中心", "班级管理", "班级动态", "园所通知", "班级点名", "周计划", "我的相册", "微家园"),
                tiles(tabs("13800000002")));
        // Marking switch DJ261ATDA0S disabled for school 10 takes 班级点名 off the grid at the next
        // login.
        server.state.schools.get("10").funcs.put("DJ261ATDA0S", com.alibaba.fastjson.JSON.parseObject("{\"disabled\":\"1\"}"));
        // the grid is rebuilt when the switches' reply arrives
        final AppTab again = tabs("13800000002");
        // tiles is read again on every poll because the grid is rebuilt when the switches' reply
        // arrives, so the first reading can still show eight tiles.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return Arrays.asList("活动中心", "班级管理", "班级动态", "园所通知", "周计划", "我的相册", "微家园").equals(tiles(again));
            }
        });
    }

    @Test
    public void newTeacherGivesTheirClassAGradeAndName() throws Exception {
        // This account gets the class dialog on the home tab, which is found by its edit view.
        tiles(tabs("13800000008"));
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.findViewById(R.id.headteacherclassmanager_class_editview) != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.headteacherclassmanager_class_editview)).setText("大一班");
        // dialog_btn2 submits the name. The server then sets the teacher's loginStatus to 5 and
        // names the teacher's class.
        dialog.findViewById(R.id.dialog_btn2).performClick();
        final server.State.User teacher = server.state.userByPhone("13800000008");
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "5".equals(teacher.loginStatus);
            }
        });
        assertEquals("大一班", server.state.classes.get(teacher.classId).name);
        // The app's own AppConfig.loginStatus follows the server's value to 5.
        assertEquals("5", AppConfig.loginStatus);
    }

    @Test
    public void campaignPopUpShowsOncePerUser() throws Exception {
        // The first login for this account shows the campaign pop-up, which is recognised by its
        // close button.
        tiles(tabs("13800000003"));
        AlertDialog popUp = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(popUp.findViewById(R.id.closeImgBtn));
        // Resetting the dialog record means a null latest dialog after the second login shows that
        // no dialog appeared.
        ShadowAlertDialog.reset();
        tiles(tabs("13800000003"));
        AlertDialog later = ShadowAlertDialog.getLatestAlertDialog();
        // A later dialog passes only if it lacks the pop-up's close button.
        assertTrue(later == null || later.findViewById(R.id.closeImgBtn) == null);
    }

    @Test
    public void contactsTabListsTheClassParentsByLetter() throws Exception {
        AppTab tabs = tabs("13800000002");
        // Tab 1 holds ContactsActivity. Its list fills later, so wait for the four parents of the
        // class.
        tabs.setCurrentTab(1);
        final ContactsActivity contacts = (ContactsActivity) tabs.getLocalActivityManager().getCurrentActivity();
        final ListView list = (ListView) contacts.findViewById(R.id.listView);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 4;
            }
        });
        List<String> phones = new ArrayList<String>();
        for (int i = 0; i < 4; i++) {
            phones.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name_en)).getText().toString());
        }
        // The rows come out in this phone order. The first row's letter header is X, and its
        // Chinese name is 小明(妈妈).
        assertEquals(Arrays.asList("13800000004", "13800000005", "13800000006", "13800000007"), phones);
        assertEquals("X", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_catalog)).getText().toString());
        assertEquals("小明(妈妈)", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name_zh)).getText().toString());
    }

    @Test
    public void pushOfAClassDynamicOpensTheFeed() throws Exception {
        tabs("13800000002");
        // The body has the reply shape code/error/body, with bizType 10 and empty bizIds under
        // body.content.
        String payload = "{\"code\":[\"0\"],\"error\":[\"\"],\"body\":{\"content\":{\"bizType\":\"10\",\"bizIds\":\"\"}}}";
        // newMessageIntent wraps the payload bytes in the broadcast intent that is then sent
        // through the app context.
        Intent push = PushManager.newMessageIntent(context(), payload.getBytes("UTF-8"), "t1", "m1");
        context().sendBroadcast(push);
        final boolean[] opened = new boolean[1];
        // Other screens may be started too, so each poll pops one intent and the flag stays set
        // once DynamicActivity has been seen.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                opened[0] |= next != null && DynamicActivity.class.getName().equals(next.getComponent().getClassName());
                return opened[0];
            }
        });
    }
}
