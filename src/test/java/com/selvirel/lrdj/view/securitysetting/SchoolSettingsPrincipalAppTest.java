/*
 * Exercises the principal's settings pages against a server started for each test, logged in as
 * 13800000001. Switch and time changes pass through a confirm dialog or a time popup. Each test
 * then waits for the result toast and reads school 10's func records or the keyword map in
 * server.state under its lock. Effects on other users are checked by logging them in with raw
 * posts and requesting the same func configuration. Reopened pages are checked for reading the
 * values back. Keyword tests add and delete words through the page, unwrap the list's header
 * adapter, and finally post a reply to see a blocked word masked.
 */
package com.selvirel.lrdj.view.securitysetting;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.tapInDialog;
import static com.selvirel.lrdj.view.securitysetting.SettingsSteps.openSettings;
import static com.selvirel.lrdj.view.securitysetting.SettingsSteps.post;
import static com.selvirel.lrdj.view.securitysetting.SettingsSteps.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvirel.lrdj.beans.securitysetting.keyWord.KeyWordListItemBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.view.SlipButton;
import com.selvirel.lrdj.lib.view.selectTimeWheelView.WheelView;
import com.selvirel.lrdj.lib.view.xlistview.XListView;
import com.selvirel.lrdj.view.dynamic.DynamicActivity;
import com.selvirel.lrdj.view.dynamic.DynamicFeed;
import com.selvirel.lrdj.view.dynamic.dynamicReply.DynamicReplyActivity;
import com.selvirel.lrdj.view.introduction.Kindergarten.KindergartenWebView;
import com.selvirel.lrdj.view.securitysetting.Security.SecuritySettingActivity;
import com.selvirel.lrdj.view.securitysetting.keyWord.KeyWordActivity;
import com.selvirel.lrdj.view.securitysetting.keyWord.KeyWordAdapter;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import server.StandInServer;
import server.State;

/** In the principal's app: 我的 → 账号设置's school switches and the keyword filter. */
@RunWith(RobolectricTestRunner.class)
public class SchoolSettingsPrincipalAppTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        follow(login("13800000001", "123456"), AppTab.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the disabled flag of one of school 10's func records, or null when that func has no
     * record.
     */
    private String disabled(String funcId) {
        synchronized (server.state) {
            JSONObject f = server.state.schools.get("10").funcs.get(funcId);
            return f == null ? null : f.getString("disabled");
        }
    }

    /** What a home tab of the other apps reads (DJ100010131 with the home tab's funcIds), as that user. */
    private JSONArray homeSwitches(String phone, String app) throws Exception {
        // Logs in with the shared test password under the given app type and takes the djsessionid
        // from body.content, which the config request then sends.
        JSONObject login = JSON.parseObject(post(server, "/usersrv/login", "userName", phone, "userPwd", "123456", "userType", app));
        String session = login.getJSONObject("body").getJSONObject("content").getString("djsessionid");
        // Asks for exactly the dynamics and attendance funcIds that the principal's switches
        // write.
        JSONObject reply = JSON.parseObject(post(server, "/cfgsrv/getFuncConfigure", "djsessionid", session,
                "schoolId", "10", "funcId", "DJ100020140,DJ261ATDA0S"));
        return reply.getJSONObject("body").getJSONArray("content");
    }

    @Test
    public void switchingOffDynamicsAndAttendanceHidesThemFromTeachersAndParents() throws Exception {
        SecuritySettingActivity page = openSettings(0, "账号设置");
        SlipButton dynamics = (SlipButton) page.findViewById(R.id.settings_replay_txtswt);
        SlipButton attendance = (SlipButton) page.findViewById(R.id.settings_kaoqin_txtswt);
        assertEquals(View.VISIBLE, page.findViewById(R.id.dongtaishezhi_layout).getVisibility());
        assertTrue(dynamics.isChecked());
        // Each switch change asks for confirmation; the request is sent and the toast shown only
        // after 确定 is tapped.
        dynamics.performClick();
        tapInDialog("确定");
        waitForToast("动态设置成功");
        // Dynamics maps to DJ100020140 and attendance to DJ261ATDA0S, and switching each off
        // stores disabled 1.
        assertEquals("1", disabled("DJ100020140"));
        attendance.performClick();
        tapInDialog("确定");
        waitForToast("考勤设置成功");
        assertEquals("1", disabled("DJ261ATDA0S"));

        // Each pair is a phone and the app type it logs in with: one user of app type 010 and one
        // of app type 001.
        for (String[] user : new String[][] {{"13800000002", "010"}, {"13800000004", "001"}}) {
            JSONArray items = homeSwitches(user[0], user[1]);
            // One item comes back per requested funcId. The message names the user and the item,
            // so a failure shows which switch is still on.
            assertEquals(2, items.size());
            for (int i = 0; i < items.size(); i++) {
                assertEquals(user[0] + " " + items.getJSONObject(i), "1", items.getJSONObject(i).getString("disabled"));
            }
        }
        final SecuritySettingActivity again = openSettings(0, "账号设置");
        // The reopened page loads the switch states from the server, so both switches must turn
        // unchecked once that reply arrives.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !((SlipButton) again.findViewById(R.id.settings_kaoqin_txtswt)).isChecked()
                        && !((SlipButton) again.findViewById(R.id.settings_replay_txtswt)).isChecked();
            }
        });
    }

    private void pickTime(SecuritySettingActivity page, int viewId, int hour, int minute, String toast) throws Exception {
        // Tapping a time row opens a popup of hour and minute wheels, taken as the application's
        // latest popup window.
        page.findViewById(viewId).performClick();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View wheels = popup.getContentView();
        ((WheelView) wheels.findViewById(R.id.hour)).setCurrentItem(hour);
        ((WheelView) wheels.findViewById(R.id.min)).setCurrentItem(minute);
        // Wheel positions serve as the values themselves, so items 7 and 30 give 7:30. OK sends
        // the time, and the toast is awaited.
        wheels.findViewById(R.id.time_ok_btn).performClick();
        waitForToast(toast);
    }

    @Test
    public void doNotDisturbWindowIsSetAndReadBackOnReopening() throws Exception {
        SecuritySettingActivity page = openSettings(0, "账号设置");
        SlipButton push = (SlipButton) page.findViewById(R.id.settings_push_txtswt);
        // Do-not-disturb starts off, and its time rows stay disabled until it is switched on.
        assertFalse(push.isChecked());
        assertFalse(page.findViewById(R.id.start_time).isEnabled());
        push.performClick();
        tapInDialog("确定");
        waitForToast("勿扰设置成功");
        // Switching it on stores DJ100010120 with disabled 0.
        assertEquals("0", disabled("DJ100010120"));
        pickTime(page, R.id.start_time, 7, 30, "勿扰设置成功");
        pickTime(page, R.id.end_time, 21, 15, "勿扰设置成功");
        // A start after the end is refused and not sent.
        pickTime(page, R.id.start_time, 22, 0, "开始时间不能大于结束时间");
        // The stored window still reads 7:30 to 21:15, so the refused 22:00 start never reached
        // the server. Hours are stored without a leading zero.
        synchronized (server.state) {
            JSONObject times = JSON.parseObject(server.state.schools.get("10").funcs.get("DJ100010120").getString("funcParam"));
            assertEquals("7:30", times.getString("starttime"));
            assertEquals("21:15", times.getString("endtime"));
        }

        // A new start of the app: the page's remembered times are back at their defaults.
        setStatic("initStartDateTime", "08:00");
        setStatic("initEndDateTime", "20:00");
        final SecuritySettingActivity reopened = openSettings(0, "账号设置");
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) reopened.findViewById(R.id.start_time)).getText().toString().equals("上午　07:30");
            }
        });
        assertEquals("下午　09:15", ((TextView) reopened.findViewById(R.id.end_time)).getText().toString());
        // Reading the window back also turns the switch on and enables the time rows.
        assertTrue(((SlipButton) reopened.findViewById(R.id.settings_push_txtswt)).isChecked());
        assertTrue(reopened.findViewById(R.id.start_time).isEnabled());
    }

    private static void setStatic(String field, String value) throws Exception {
        // Writes a private static field of SecuritySettingActivity by reflection; a null target
        // works because the field is static.
        Field f = SecuritySettingActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static void addKeyWord(KeyWordActivity page, String word) {
        page.findViewById(R.id.addKeyWordBtn).performClick();
        // The add button opens an input dialog, the word goes into its message view, and
        // dialog_btn2 confirms it.
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) input.findViewById(R.id.message)).setText(word);
        input.findViewById(R.id.dialog_btn2).performClick(); // 添加
    }

    private static KeyWordAdapter rows(KeyWordActivity page) {
        XListView list = (XListView) page.findViewById(R.id.keyWord_listview);
        // Before the first load the list has no adapter, so callers must allow for null.
        if (list.getAdapter() == null) return null;
        // ListView wraps its adapter in a HeaderViewListAdapter when headers or footers are
        // present, so the KeyWordAdapter is unwrapped from that wrapper.
        return (KeyWordAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void keywordsAreAddedListedAndDeleted() throws Exception {
        SecuritySettingActivity settings = openSettings(0, "账号设置");
        settings.findViewById(R.id.keyWord_layout).performClick();
        final KeyWordActivity page = follow(settings, KeyWordActivity.class);
        addKeyWord(page, "暴力");
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test waits for the list to reload with one row before making the second add.
                return rows(page) != null && rows(page).getCount() == 1;
            }
        });
        addKeyWord(page, "打架");
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(page).getCount() == 2;
            }
        });
        XListView list = (XListView) page.findViewById(R.id.keyWord_listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The first row holds the first word added.
        View first = rows(page).getView(0, null, list);
        assertEquals("暴力", ((TextView) first.findViewById(R.id.keyWord_text)).getText().toString());

        // The close image on a row deletes that row's word on the server.
        first.findViewById(R.id.closeimg).performClick();
        waitForToast("删除成功");
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(page).getCount() == 1;
            }
        });
        assertEquals("打架", ((TextView) rows(page).getView(0, null, list).findViewById(R.id.keyWord_text)).getText().toString());
        // Only 打架 remains in the server's keyword map.
        synchronized (server.state) {
            assertEquals(1, server.state.keyWords.size());
            assertEquals("打架", server.state.keyWords.values().iterator().next().keyWord);
        }

        // A reply to the newest post (d12) with the blocked word reads back shielded.
        DynamicActivity feed = DynamicFeed.open();
        // The talk layout of the newest post opens its reply page.
        DynamicFeed.row(feed, 0).findViewById(R.id.talk_layout).performClick();
        DynamicReplyActivity detail = follow(feed, DynamicReplyActivity.class);
        final ListView replies = (ListView) detail.findViewById(R.id.dynamic_listview);
        // The post already has two replies, so the new reply arrives as the third row, at index 2.
        idleUntil(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 2);
        ((EditText) detail.findViewById(R.id.edit_replyDy)).setText("不要打架");
        detail.findViewById(R.id.send_img).performClick();
        idleUntil(() -> replies.getAdapter().getCount() == 3);
        // The reply row shows the replier's name before the text, and the blocked two-character
        // word is replaced by two asterisks.
        assertEquals("李园长:不要**", ((TextView) replies.getAdapter().getView(2, null, replies)
                .findViewById(R.id.dyreplay_contents)).getText().toString());
    }

    @Test
    public void keywordsPastTheFirstPageLoadOnPullUp() throws Exception {
        synchronized (server.state) {
            // Twelve words, w1 to w12, are put straight into the server's map for school 10, which
            // is more than one page of ten rows.
            for (int i = 1; i <= 12; i++) {
                State.KeyWord k = new State.KeyWord();
                k.wordId = "w" + i;
                k.schoolId = "10";
                k.keyWord = "词" + i;
                server.state.keyWords.put(k.wordId, k);
            }
        }
        SecuritySettingActivity settings = openSettings(0, "账号设置");
        settings.findViewById(R.id.keyWord_layout).performClick();
        final KeyWordActivity page = follow(settings, KeyWordActivity.class);
        idleUntil(() -> rows(page) != null && rows(page).getCount() == 10);
        // Calling onLoadMore directly stands in for the pull-up and requests the second page,
        // which holds the last two words.
        page.onLoadMore();
        idleUntil(() -> rows(page).getCount() >= 12);
        assertEquals(12, rows(page).getCount());
        // The twelfth row is 词12, the last word seeded.
        assertEquals("词12", ((KeyWordListItemBean) rows(page).getItem(11)).getKeyWord());
    }

    @Test
    public void schoolRowsStayHiddenUntilTheKindergartenIsOpened() throws Exception {
        // With AppConfig.loginStatus set to 4, the password row still shows and every school row
        // checked below is hidden.
        AppConfig.loginStatus = "4";
        SecuritySettingActivity page = openSettings(0, "账号设置");
        assertEquals(View.VISIBLE, page.findViewById(R.id.xiugaimima_layout).getVisibility());
        for (int id : new int[] {R.id.wuraoshezhi_layout, R.id.dongtaishezhi_layout, R.id.kaoqinshezhi_layout,
                R.id.kaishishijian_layout, R.id.jieshushijian_layout, R.id.keyWord_layout}) {
            assertEquals(View.GONE, page.findViewById(id).getVisibility());
        }
    }

    @Test
    public void aboutUsOffersTheServiceAgreementToPrincipals() throws Exception {
        // Index 1 opens the 关于我们 page, where principals see the service agreement row; tapping
        // that row leads to KindergartenWebView.
        SecuritySettingActivity page = openSettings(1, "关于我们");
        assertEquals(View.VISIBLE, page.findViewById(R.id.fuwuxieyi_layout).getVisibility());
        page.findViewById(R.id.fuwuxieyi_layout).performClick();
        follow(page, KindergartenWebView.class);
    }
}
