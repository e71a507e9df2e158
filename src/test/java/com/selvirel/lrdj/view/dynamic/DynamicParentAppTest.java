/*
 * End-to-end tests from a parent's side of the class feed. Each test starts a new server, logs in
 * as a parent of class 201 and reaches the tab screen. Then it drives the feed, the reply screen
 * and the photo viewer and compares what the screens show with the server's state. That state is
 * read only while holding a lock on server.state. returnResult is reused by the other feed tests
 * because results from finished screens are delivered by hand here.
 */
package com.selvirel.lrdj.view.dynamic;

import static com.selvirel.lrdj.AppTestSupport.context;
import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvirel.lrdj.lib.view.MyListView;
import com.selvirel.lrdj.view.dynamic.dynamicReply.DynamicReplyActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import server.StandInServer;
import server.State;

/** In the parent app: read the class feed, like, reply, reply to a reply's author, collect a photo. */
@RunWith(RobolectricTestRunner.class)
public class DynamicParentAppTest {

    /**
     * A new server is started before each test and stopped after it, so likes, replies and
     * collections from one test never reach the next.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // The login screen is followed to the tab screen, so every test begins logged in from
        // home.
        follow(login("13800000004", "123456"), AppTab.class); // 小明妈妈, class 201
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void parentLikesRepliesAndCollectsInTheFeed() throws Exception {
        final DynamicActivity feed = DynamicFeed.open();
        // newest first, ten to a page; the principal's school-wide notice is among them
        assertEquals(10, DynamicFeed.adapter(feed).getCount());
        // Posts come newest first, so d12 leads the first page and d11, a school-wide notice by
        // the principal, is second.
        assertEquals("d12", DynamicFeed.item(feed, 0).getTitleId());
        assertEquals("d11", DynamicFeed.item(feed, 1).getTitleId());
        assertEquals("李园长", DynamicFeed.item(feed, 1).getShareName());
        // A parent gets no delete button on another author's post.
        assertEquals(View.GONE, DynamicFeed.row(feed, 0).findViewById(R.id.delete_btn).getVisibility());
        // The second page is added to the first, so ten rows plus the two oldest posts make
        // twelve, and d1 ends up at index 11.
        feed.onLoadMore();
        idleUntil(() -> DynamicFeed.adapter(feed).getCount() == 12);
        assertEquals("d1", DynamicFeed.item(feed, 11).getTitleId());

        // like 拍皮球比赛 (d10); the counter follows the server, a second tap is refused
        DynamicFeed.row(feed, 2).findViewById(R.id.zan_layout).performClick();
        // The like is answered asynchronously. Waiting on the item's isVoted flag makes sure the
        // row rebuilt below reads the updated item.
        idleUntil(() -> "1".equals(DynamicFeed.item(feed, 2).getIsVoted()));
        synchronized (server.state) {
            // The server files likes under a key built from a type and the post id, and the
            // parent's user id must be in that set.
            assertTrue(server.state.likes.get(State.bizKey("3", "d10")).contains("1004"));
        }
        // A rebuilt row has to show the new like count, not the count from the first page.
        assertEquals("2", ((TextView) DynamicFeed.row(feed, 2).findViewById(R.id.zan_btn)).getText().toString());
        DynamicFeed.row(feed, 2).findViewById(R.id.zan_layout).performClick();
        // A second tap on a post already liked gives this toast and does not add a like.
        assertEquals("您已经点赞过了哦~", ShadowToast.getTextOfLatestToast());

        // open d12 and its two replies
        DynamicFeed.row(feed, 0).findViewById(R.id.talk_layout).performClick();
        // follow returns the reply screen that the talk button started.
        final DynamicReplyActivity detail = follow(feed, DynamicReplyActivity.class);
        final MyListView replies = (MyListView) detail.findViewById(R.id.dynamic_listview);
        // d12 has two replies when the test starts, so the list is ready once it holds two rows.
        idleUntil(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 2);
        assertEquals("王老师回复小明妈妈:小明很认真", replyText(replies, 1));

        // a plain reply
        ((EditText) detail.findViewById(R.id.edit_replyDy)).setText("谢谢老师");
        detail.findViewById(R.id.send_img).performClick();
        // The plain reply is added to the end, making three rows.
        idleUntil(() -> replies.getAdapter().getCount() == 3);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小明妈妈:谢谢老师", replyText(replies, 2));

        // tap 王老师's reply and answer its author
        replies.performItemClick(replies.getAdapter().getView(1, null, replies), 1, 0);
        EditText box = (EditText) detail.findViewById(R.id.edit_replyDy);
        assertEquals("你回复:王老师", box.getHint().toString());
        box.setText("好的");
        detail.findViewById(R.id.send_img).performClick();
        idleUntil(() -> replies.getAdapter().getCount() == 4);
        assertEquals("小明妈妈回复王老师:好的", replyText(replies, 3));
        synchronized (server.state) {
            List<State.Comment> stored = server.state.replies.get(State.bizKey("3", "d12"));
            // replyUsers holds the replier, then the replied-to user, joined by a comma. userId is
            // the sender.
            assertEquals("小明妈妈,王老师", stored.get(3).replyUsers);
            assertEquals("1004", stored.get(3).userId);
        }

        // back: the feed counts the two new replies
        detail.onBackPressed();
        // Going back finishes the reply screen with a result. The feed updates d12's reply count
        // from that result: two seeded replies plus two new ones make 4.
        returnResult(feed, detail);
        assertEquals("4", ((TextView) DynamicFeed.row(feed, 0).findViewById(R.id.huifu_btn)).getText().toString());

        // tap d12's second photo in the feed and collect it
        DynamicFeed.tapPhoto(feed, 0, 1);
        // The viewer is the newest popup. "2/3" is the tapped photo, index 1, shown counted from
        // one among d12's three photos.
        PopupWindow viewer = shadowOf(feed.getApplication()).getLatestPopupWindow();
        assertEquals("2/3", ((TextView) viewer.getContentView().findViewById(R.id.totalCount)).getText().toString());
        viewer.getContentView().findViewById(R.id.collectionBtn).performClick();
        idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The collection must hold the file id of the photo that was tapped, not just any photo of
        // the post.
        String fileId = DynamicFeed.item(feed, 0).getPicList().get(1).getFileId();
        synchronized (server.state) {
            assertEquals(fileId, server.state.collections.get(0).fileId);
            assertEquals("1004", server.state.collections.get(0).userId);
        }
        // After collecting succeeds, the viewer hides its collect button.
        assertEquals(View.GONE, viewer.getContentView().findViewById(R.id.collectionBtn).getVisibility());
    }

    @Test
    public void unlikingInThePostTakesTheLikeBack() throws Exception {
        final DynamicActivity feed = DynamicFeed.open();
        // The seeded data already has this parent liking d12, so the post screen opens in the
        // liked state.
        assertEquals("1", DynamicFeed.item(feed, 0).getIsVoted()); // seeded: 小明妈妈 liked d12
        DynamicFeed.row(feed, 0).findViewById(R.id.talk_layout).performClick();
        DynamicReplyActivity detail = follow(feed, DynamicReplyActivity.class);
        final View like = detail.findViewById(R.id.zan_btn);
        // The like button's background shows the state: like_2 while liked, like after unliking.
        assertEquals(R.drawable.like_2, shadowOf(like.getBackground()).getCreatedFromResId());
        like.performClick();
        idleUntil(() -> shadowOf(like.getBackground()).getCreatedFromResId() == R.drawable.like);
        synchronized (server.state) {
            assertFalse(server.state.likes.get(State.bizKey("3", "d12")).contains("1004"));
        }
        detail.onBackPressed();
        returnResult(feed, detail);
        // Once the result is back, the feed shows the count read from the post screen and the item
        // is no longer marked as voted.
        assertEquals("1", ((TextView) DynamicFeed.row(feed, 0).findViewById(R.id.zan_btn)).getText().toString());
        assertFalse("1".equals(DynamicFeed.item(feed, 0).getIsVoted()));
    }

    /**
     * The row is built with a null convertView, so its text matches the adapter's current data.
     */
    private static String replyText(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.dyreplay_contents))
                .getText().toString();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void returnResult(Activity caller, Activity finished) throws Exception {
        // Without finishing, the result intent and code read below would not be the ones the
        // screen meant to return.
        assertTrue(finished.isFinishing());
        Intent data = shadowOf(finished).getResultIntent();
        // receiveResult calls the caller's onActivityResult with the finished screen's code and
        // data. The finished screen's own intent is passed so the request code can be matched.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), data);
        // The condition is already true, so this waits on nothing beyond whatever idling idleUntil
        // itself does.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
    }
}
