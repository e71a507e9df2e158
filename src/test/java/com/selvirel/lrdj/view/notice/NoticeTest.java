/*
 * Covers notices in two tests, each on its own server. The first logs in as a teacher and writes a
 * notice aimed at everyone with one picture, then previews it. It checks the server's draft, the
 * preview page, and a parent's list before and after release. The second leaves out the title and
 * checks that sending is refused with a toast while nothing reaches the server. attachPicture
 * answers the album request itself, writing a server file to a temp file and returning its path.
 */
package com.selvirel.lrdj.view.notice;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.introduction.Kindergarten.WebPages.get;
import static com.selvirel.lrdj.view.introduction.Kindergarten.WebPages.loadedUrl;
import static com.selvirel.lrdj.view.introduction.Kindergarten.WebPages.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirel.lrdj.view.introduction.Kindergarten.KindergartenWebView;
import com.selvirel.lrdj.view.publicfunction.SelectPictureActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import server.StandInServer;
import server.State;

/** In the teacher's app: write a notice with a picture, preview it, publish it; everyone's list shows it. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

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
    public void teacherPreviewsAndPublishesANotice() throws Exception {
        follow(login("13800000002", "123456"), AppTab.class);
        KindergartenWebView list = open("园所通知", "YSTZ1001004", false);
        // Only the session prefix is checked, so the list page is known to use this teacher's
        // session.
        assertTrue(loadedUrl(list, R.id.webView).contains("/apphtmlurl/noticeList?djsessionid=S-1002-"));
        list.findViewById(R.id.rightImgBtn).performClick(); // +
        final NoticeActivity editor = follow(list, NoticeActivity.class);

        ((TextView) editor.findViewById(R.id.titleEdit)).setText("春游通知");
        ((TextView) editor.findViewById(R.id.contentEdit)).setText("周五上午去公园春游，请穿运动鞋。");
        editor.findViewById(R.id.targetLayout).performClick();
        ListView audience = (ListView) editor.findViewById(R.id.targetList);
        shadowOf(audience).performItemClick(0); // 所有人
        assertEquals("所有人", ((TextView) editor.findViewById(R.id.targetTxt)).getText().toString());
        attachPicture(editor);

        editor.findViewById(R.id.previewBtn).performClick(); // 预览: upload, then save the draft
        NoticePreviewActivity preview = follow(editor, NoticePreviewActivity.class);
        final State.Notice draft;
        synchronized (server.state) {
            assertEquals(1, server.state.notices.size());
            draft = server.state.notices.values().iterator().next();
            assertFalse(draft.released);
            // The audience picked at item 0 is stored as viewScope 20.
            assertEquals("20", draft.viewScope);
            assertTrue(server.state.filesById.containsKey(draft.fileId));
        }
        String previewUrl = loadedUrl(preview, R.id.notice_webView);
        // The preview URL must end with this draft's titleId, tying the page to it.
        assertTrue(previewUrl, previewUrl.contains("/apphtmlurl/noticeInfo?") && previewUrl.endsWith("&titleId=" + draft.titleId));
        String page = get(previewUrl);
        // The fetched preview shows the title, the unreleased mark and the picture's full URL.
        assertTrue(page, page.contains("春游通知") && page.contains("未发布") && page.contains(server.fullUrl(draft.fileId)));
        String parentToken;
        synchronized (server.state) {
            // A parent session is made directly in server state, so the parent's list can be
            // fetched without a second login.
            parentToken = server.state.newSession(server.state.userByPhone("13800000004")).token;
        }
        String parentList = server.webBase() + "/apphtmlurl/noticeList?djsessionid=" + parentToken;
        // Before release the draft must not appear in the parent's list.
        assertFalse(get(parentList).contains("春游通知"));

        preview.findViewById(R.id.release_btn).performClick(); // 发布
        // draft is the object held in server.state, so reading released under the lock sees the
        // server's update.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (server.state) {
                    return draft.released;
                }
            }
        });
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已发送成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(101, shadowOf(preview).getResultCode());
        // Still one notice: releasing updates the draft rather than adding another.
        assertEquals(1, server.state.notices.size());
        assertTrue(get(parentList).contains("春游通知"));
    }

    @Test
    public void aNoticeWithoutTitleIsNotSent() throws Exception {
        follow(login("13800000003", "123456"), AppTab.class);
        NoticeActivity editor = org.robolectric.Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ((TextView) editor.findViewById(R.id.contentEdit)).setText("明天放假");
        editor.findViewById(R.id.targetLayout).performClick();
        shadowOf((ListView) editor.findViewById(R.id.targetList)).performItemClick(1); // 所有老师
        editor.findViewById(R.id.releaseBtn).performClick();
        // The toast is read right after the click with no idling, so the check runs during the
        // click itself.
        assertEquals("您还没有填完所有打*号的内容", ShadowToast.getTextOfLatestToast());
        // The pause gives any request that did slip out time to reach the server before the store
        // is checked.
        Thread.sleep(200);
        synchronized (server.state) {
            assertTrue(server.state.notices.isEmpty());
        }
    }

    /** 添加图片 → the album returns one picture. */
    private void attachPicture(Activity editor) throws Exception {
        editor.findViewById(R.id.addImg).performClick();
        ShadowActivity sa = shadowOf(editor);
        ShadowActivity.IntentForResult album = sa.getNextStartedActivityForResult();
        assertNotNull(album);
        assertEquals(SelectPictureActivity.class.getName(), album.intent.getComponent().getClassName());
        // The album must be asked for one picture at most.
        assertEquals(1, album.intent.getIntExtra("intent_max_num", 0));
        File picked = File.createTempFile("notice", ".png");
        FileOutputStream out = new FileOutputStream(picked);
        synchronized (server.state) {
            // The picture's bytes are those of the stored file c1, read under the server lock.
            out.write(server.state.filesById.get("c1").data);
        }
        out.close();
        // The result returns the temp file's path under intent_selected_picture, as the album
        // would.
        sa.receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("intent_selected_picture", picked.getAbsolutePath()));
        // Draining the started list means the next started screen checked is the one the preview
        // button opens.
        while (sa.getNextStartedActivity() != null) {
            // the album intent also sits in the plain started list
        }
    }
}
