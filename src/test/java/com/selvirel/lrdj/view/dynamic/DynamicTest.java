/*
 * End-to-end tests in the teacher app for a head teacher of class 201. The first test writes two
 * one-colour PNGs and feeds them to the album through PhoneAlbum. It posts both with a mention,
 * checks what the server stores and which parent sees it, and reads the first photo back from the
 * server. The second test checks that only the teacher's own post shows a delete button, and that
 * deleting it removes the post and its replies. The image and message helpers are used by the
 * other feed tests as well.
 */
package com.selvirel.lrdj.view.dynamic;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.dynamic.DynamicParentAppTest.returnResult;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.selvirel.lrdj.beans.dynamic.DynamicGroupItme;
import com.selvirel.lrdj.lib.view.listsideBar.beans.Info;
import com.selvirel.lrdj.lib.view.listsideBar.beans.InfoList;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import server.DynamicCodes;
import com.selvirel.lrdj.PhoneAlbum;

import server.StandInServer;
import server.State;

/** A teacher posts photos with a mention and deletes one's own post, in the teacher app. */
@RunWith(RobolectricTestRunner.class)
public class DynamicTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        follow(login("13800000002", "123456"), AppTab.class); // 王老师, head teacher of class 201
    }

    @After
    public void tearDown() {
        server.stop();
        PhoneAlbum.PATHS.clear();
    }

    @Test
    public void teacherPostsTwoPhotosAndAMentionAndTheParentsFeedShowsIt() throws Exception {
        // Two different colours make the two files differ, so the bytes served later can be
        // matched to the file that was picked first.
        File red = image("red.png", 0xE53935), blue = image("blue.png", 0x1E88E5);
        PhoneAlbum.PATHS.add(red.getPath());
        PhoneAlbum.PATHS.add(blue.getPath());
        Robolectric.setupContentProvider(PhoneAlbum.class, MediaStore.AUTHORITY);

        final DynamicActivity feed = DynamicFeed.open();
        feed.findViewById(R.id.rightImgBtn).performClick();
        ReleaseDynamicalActivity post = follow(feed, ReleaseDynamicalActivity.class);
        View send = post.findViewById(R.id.rightBtn);
        // The send button stays disabled until at least one photo is chosen.
        assertFalse("send stays off without a photo", send.isEnabled());

        // 📷 → the album: pick both pictures
        post.findViewById(R.id.cameraIBtn).performClick();
        SelectPictureActivity picker = follow(post, SelectPictureActivity.class);
        GridView album = (GridView) picker.findViewById(R.id.gridView);
        album.performItemClick(null, 0, 0);
        album.performItemClick(null, 1, 0);
        picker.findViewById(R.id.btn_select).performClick();
        returnResult(post, picker);
        // The grid lists the two chosen photos plus a trailing cell for adding more, which makes
        // 3.
        assertEquals(3, ((GridView) post.findViewById(R.id.imgsGridView)).getAdapter().getCount()); // + the add cell
        assertTrue(send.isEnabled());

        // @ → the contacts picker (FLAG "1"), which hands back the chosen parent
        post.findViewById(R.id.aiteIBtn).performClick();
        // The contacts screen is not run here. The test checks the intent that would start it and
        // then answers it with a result built by hand.
        Intent contacts = shadowOf(post).getNextStartedActivity();
        assertEquals(ContactsActivity.class.getName(), contacts.getComponent().getClassName());
        assertEquals("1", contacts.getStringExtra("FLAG"));
        Info mum = new Info();
        mum.setUserId("1004");
        mum.setUserName("小明妈妈");
        InfoList chosen = new InfoList();
        chosen.setList(new ArrayList<Info>(List.of(mum)));
        // The result carries one Info in an InfoList under "DATA", and result code 0. The started
        // intent is passed so its request code is matched.
        shadowOf(post).receiveResult(contacts, 0, new Intent().putExtra("DATA", chosen));
        WordWrapView chips = (WordWrapView) post.findViewById(R.id.wordWrapView);
        assertEquals("@小明妈妈", ((TextView) chips.getChildAt(0)).getText().toString());

        ((EditText) post.findViewById(R.id.contentEdt)).setText("春游照片");
        send.performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "动态发布成功.".equals(message(ShadowAlertDialog.getLatestAlertDialog())));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_btn2).performClick();

        // the server keeps the post with both photos and the mention
        State.Post stored;
        synchronized (server.state) {
            stored = server.state.posts.get(0);
            assertEquals("1002", stored.authorId);
            assertEquals("201", stored.classId);
            assertEquals("春游照片", stored.memo);
            // The mentioned ids are stored each followed by a comma, so one mention gives "1004,".
            assertEquals("1004,", stored.userIds);
            assertEquals(2, stored.fileIds.size());
            // it heads the feed of the class's parents
            State.User parent = server.state.userByPhone("13800000004");
            // The new post must head the posts visible to a parent of the class, read straight
            // from the server's own rules.
            assertEquals(stored.id, DynamicCodes.visiblePosts(server.state, parent).get(0).id);
        }

        // back in the feed: reloaded, the new post first, its photos served back by the stand-in
        returnResult(feed, post);
        // stored comes from the server state, and the reloaded feed must put that id first.
        idleUntil(() -> stored.id.equals(DynamicFeed.item(feed, 0).getTitleId()));
        DynamicGroupItme first = DynamicFeed.item(feed, 0);
        assertEquals("春游照片", first.getMemo());
        // allowDel is 1 because the teacher wrote the post.
        assertEquals(1, first.getAllowDel());
        assertEquals(2, first.getPicList().size());
        // The photo URL without its "/cp/" segment serves the uploaded bytes, and they must equal
        // red.png, the photo picked first.
        byte[] served = read(first.getPicList().get(0).getFilePath().replace("/cp/", "/"));
        assertArrayEquals(Files.readAllBytes(red.toPath()), served);
    }

    @Test
    public void teacherDeletesOwnPostButNotAColleagues() throws Exception {
        final DynamicActivity feed = DynamicFeed.open();
        // d12 is this teacher's own post and d10 a colleague's, so only d12 has a delete button.
        assertEquals("d12", DynamicFeed.item(feed, 0).getTitleId()); // 王老师's
        assertEquals("d10", DynamicFeed.item(feed, 2).getTitleId()); // 张老师's
        assertEquals(View.GONE, DynamicFeed.row(feed, 2).findViewById(R.id.delete_btn).getVisibility());
        View delete = DynamicFeed.row(feed, 0).findViewById(R.id.delete_btn);
        assertEquals(View.VISIBLE, delete.getVisibility());

        delete.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定删除该动态吗？", message(confirm));
        // dialog_btn1 confirms the deletion.
        confirm.findViewById(R.id.dialog_btn1).performClick();
        idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the deletion, d11 moves up to the top of the feed.
        assertEquals("d11", DynamicFeed.item(feed, 0).getTitleId());
        synchronized (server.state) {
            // Deleting a post also removes its replies from the server.
            assertNull(DynamicCodes.post(server.state, "d12"));
            assertNull(server.state.replies.get(State.bizKey("3", "d12")));
        }
    }

    private static String message(AlertDialog dialog) {
        // Returning "" for a dialog without a message view lets callers wait on any dialog without
        // a null check.
        TextView message = (TextView) dialog.findViewById(R.id.message); // null on the progress dialog
        return message == null ? "" : message.getText().toString();
    }

    /**
     * Shortcut that writes into this test's own temporary folder.
     */
    private File image(String name, int rgb) throws Exception {
        return image(tmp, name, rgb);
    }

    /** A small one-colour PNG for the phone's album. */
    static File image(TemporaryFolder tmp, String name, int rgb) throws Exception {
        // A 40x30 RGB image is filled pixel by pixel with the given colour. No alpha is stored, so
        // the top byte of rgb is dropped.
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        File f = tmp.newFile(name);
        // The image is written as PNG under the given name. newFile fails if a file of that name
        // already exists in the folder.
        ImageIO.write(img, "png", f);
        return f;
    }

    private static byte[] read(String url) throws Exception {
        // try-with-resources closes the stream even if reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
