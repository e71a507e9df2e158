/*
 * End-to-end tests in the principal's app: the principal has no class of their own and mentions
 * parents from any class of the school. One test adds an image to the album through PhoneAlbum,
 * posts with it and checks the mention chips, what the server stores and the refreshed feed. The
 * other test empties the server's children first and checks that confirming an empty contact
 * picker adds no mention.
 */
package com.selvirel.lrdj.view.dynamic;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.dynamic.DynamicParentAppTest.returnResult;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirel.lrdj.PhoneAlbum;
import com.selvirel.lrdj.view.publicfunction.SelectPictureActivity;
import com.selvirel.lrdj.view.publicfunction.WordWrapView;
import com.selvirel.lrdj.view.releasedynamical.ReleaseDynamicalActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj.view.tabs.ContactsActivity;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import server.State;

/** In the principal app: the principal, who has no class, mentions parents of the school's classes. */
@RunWith(RobolectricTestRunner.class)
public class DynamicPrincipalAppTest {

    /**
     * Generated images are written to this folder, which is deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        follow(login("13800000001", "123456"), AppTab.class); // 李园长
    }

    @After
    public void tearDown() {
        server.stop();
        // PATHS is static, so it is cleared here to keep this test's album from carrying into the
        // next test.
        PhoneAlbum.PATHS.clear();
    }

    @Test
    public void principalPostsAPhotoMentioningTwoOfTheSchoolsParents() throws Exception {
        // The image path must be in PATHS before the provider is registered, so the album screen
        // finds it.
        PhoneAlbum.PATHS.add(DynamicTest.image(tmp, "green.png", 0x43A047).getPath());
        // Registering PhoneAlbum under the MediaStore authority makes the picture picker query it
        // for the phone's images.
        Robolectric.setupContentProvider(PhoneAlbum.class, MediaStore.AUTHORITY);
        final DynamicActivity feed = DynamicFeed.open();
        ReleaseDynamicalActivity post = openPost(feed);
        post.findViewById(R.id.cameraIBtn).performClick();
        SelectPictureActivity picker = follow(post, SelectPictureActivity.class);
        ((GridView) picker.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        picker.findViewById(R.id.btn_select).performClick();
        // The picker finishes with its selection, and the selection is handed to the post screen
        // by hand.
        returnResult(post, picker);

        // @ → 选择提醒的人 lists the parents of the school's classes: pick three, keep 小明妈妈 and 小红爸爸
        ContactsActivity contacts = openPicker(post);
        final ListView list = (ListView) contacts.findViewById(R.id.listView);
        // Four parents from the school's classes are listed.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // Row 0 is tapped three times, picked, unpicked and picked again, to check the toggle.
        // Rows 1 and 2 follow, so three parents are chosen.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0); // unpicked and picked again
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 0);
        list.performItemClick(null, 2, 0);
        contacts.findViewById(R.id.title_rightbtn_img).performClick();
        returnResult(post, contacts);
        // tapping the middle chip takes that parent out of the mention again
        ((WordWrapView) post.findViewById(R.id.wordWrapView)).getChildAt(1).performClick();
        assertEquals(2, ((WordWrapView) post.findViewById(R.id.wordWrapView)).getChildCount());

        ((EditText) post.findViewById(R.id.contentEdt)).setText("全园开放日");
        post.findViewById(R.id.rightBtn).performClick();
        // A dialog can appear before the final one without a message view, so the wait also
        // requires the message view.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message) != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("动态发布成功.", ((TextView) done.findViewById(R.id.message)).getText().toString());
        done.findViewById(R.id.dialog_btn2).performClick();
        final State.Post stored;
        synchronized (server.state) {
            stored = server.state.posts.get(0);
            assertEquals("1001", stored.authorId);
            // The author is the principal, and the mention keeps the two remaining parents' ids,
            // each followed by a comma.
            assertEquals("1004,1006,", stored.userIds);
        }

        // the feed shows the post with its photo
        returnResult(feed, post);
        // stored is taken while the lock is held and is then compared with the reloaded feed's
        // first item.
        idleUntil(() -> stored.id.equals(DynamicFeed.item(feed, 0).getTitleId()));
        assertEquals(1, DynamicFeed.item(feed, 0).getPicList().size());
    }

    @Test
    public void confirmingAnEmptyPickerHandsBackNoMention() throws Exception {
        synchronized (server.state) {
            // With no children on the server, the picker has no parents to list and shows the
            // "无数据" toast.
            server.state.children.clear();
        }
        ReleaseDynamicalActivity post = openPost(DynamicFeed.open());
        ContactsActivity contacts = openPicker(post);
        idleUntil(() -> "无数据".equals(ShadowToast.getTextOfLatestToast()));
        contacts.findViewById(R.id.title_rightbtn_img).performClick();
        returnResult(post, contacts);
        // Confirming an empty picker sends back no names, so no chip is added.
        assertEquals(0, ((WordWrapView) post.findViewById(R.id.wordWrapView)).getChildCount());
    }

    /**
     * The feed's right image button opens the post screen.
     */
    private static ReleaseDynamicalActivity openPost(DynamicActivity feed) throws Exception {
        feed.findViewById(R.id.rightImgBtn).performClick();
        return follow(feed, ReleaseDynamicalActivity.class);
    }

    /**
     * The @ button opens the contact picker from the post screen.
     */
    private static ContactsActivity openPicker(ReleaseDynamicalActivity post) throws Exception {
        post.findViewById(R.id.aiteIBtn).performClick();
        return follow(post, ContactsActivity.class);
    }
}
