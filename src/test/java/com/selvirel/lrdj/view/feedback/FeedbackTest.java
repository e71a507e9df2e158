/*
 * Drives the feedback page under Robolectric against a StandInServer started fresh for each test.
 * A submit with no text must raise the prompt dialog and store nothing. A submit with text and a
 * contact must then close the page and leave exactly one stored entry. The server's state is read
 * under its own lock, because the page's requests are handled outside the test thread.
 */
package com.selvirel.lrdj.view.feedback;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.tapInDialog;
import static com.selvirel.lrdj.view.securitysetting.SettingsSteps.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.StandInServer;

/** The 我的 tab's 意见反馈 row (no extras) — an empty text is refused, a filled one is sent with the contact. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps the feedback list empty at the start, which the first check
        // relies on.
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void emptyTextIsRefusedThenTheFeedbackIsStored() throws Exception {
        // Logging in and following to AppTab leaves the session that the submit uses; the stored
        // userId "1002" checked below comes from this login.
        follow(login("13800000002", "123456"), AppTab.class);
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        page.findViewById(R.id.rightBtn).performClick(); // 提交
        waitForDialog("请输入您的宝贵意见");
        tapInDialog("确定");
        // Gives any work posted by the refused submit 300 ms of main-looper time, so an unwanted
        // send would show up in the empty-list check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        synchronized (server.state) {
            assertTrue(server.state.feedback.isEmpty());
        }

        ((TextView) page.findViewById(R.id.feedback_content)).setText("希望增加夜间模式");
        ((TextView) page.findViewById(R.id.feedback_num)).setText("13800000002");
        page.findViewById(R.id.rightBtn).performClick();
        waitForDialog("已经提交成功");
        tapInDialog("确定");
        assertTrue(page.isFinishing());
        synchronized (server.state) {
            assertEquals(1, server.state.feedback.size());
            // The stored memo is the text joined to the contact by ". 联系方式:". For example,
            // "希望增加夜间模式" and "13800000002" give exactly the string asserted here.
            assertEquals("希望增加夜间模式. 联系方式:13800000002", server.state.feedback.get(0).getString("memo"));
            assertEquals("1002", server.state.feedback.get(0).getString("userId"));
        }
    }
}
