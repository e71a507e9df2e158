/*
 * Drives the avatar change end to end against a local server that is started before each test and
 * stopped after it. After logging in, the test opens tab 3, taps the avatar and picks the album
 * option in the popup. It then answers the album request with a file written from a PNG the server
 * already holds. It waits until the server records a photo id for the user and the shared
 * AppConfig.userPhoto holds an http address, checks that the two agree, and downloads the image to
 * confirm it is square. Finally it logs in again and reloads user info to show the stored address
 * comes back.
 */
package com.selvirel.lrdj.view.accountmanagement;

import static com.selvirel.lrdj.AppTestSupport.context;
import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.view.publicfunction.SelectPictureActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj.view.tabs.MineActivity;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import server.StandInServer;

/**
 * The 我的 tab's avatar → ChangeUserImgPopupWindow 从相册选择 → SelectPictureActivity → square crop →
 * DJ100020150.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

    /**
     * A fresh server for each test; setUp assigns it and tearDown stops it, so state from one test
     * never reaches the next.
     */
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
    public void pickedPictureIsCroppedSquareUploadedAndServedBack() throws Exception {
        AppTab tabs = follow(login("13800000002", "123456"), AppTab.class);
        tabs.setCurrentTab(3); // 我的
        MineActivity mine = (MineActivity) tabs.getLocalActivityManager().getCurrentActivity();
        mine.findViewById(R.id.userImg).performClick();
        // The tap shows a popup rather than starting an activity, so the popup is taken from the
        // application shadow; getLatestPopupWindow returns the most recently shown one.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.pickPhotoBtn).performClick();

        ShadowActivity sa = shadowOf(mine);
        ShadowActivity.IntentForResult album = sa.getNextStartedActivityForResult();
        assertEquals(SelectPictureActivity.class.getName(), album.intent.getComponent().getClassName());
        // receiveResult below hands the result back through this same started intent, so the
        // request code it carries is the one the page sees when the result arrives.
        assertEquals(9162, album.requestCode);
        File picked = File.createTempFile("album", ".png");
        byte[] png;
        // The server's own threads use the same state object, so the test reads it under that
        // object's lock. Per the comment, the source picture is 160 by 120, so a square result
        // means the wider side was cut.
        synchronized (server.state) {
            png = server.state.filesById.get("c1").data; // 160 x 120
        }
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(png);
        }
        // Returns the temp file's path under the extra key the page reads, as if the album page
        // had finished with RESULT_OK.
        sa.receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_selected_picture", picked.getAbsolutePath()));
        while (sa.getNextStartedActivity() != null) {
            // the album intent also sits in the plain started list; drop it
        }

        // Polls for both sides of the upload: the server has a photo id, and the app has stored an
        // http address. Checking only one side could pass before the other had finished.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (server.state) {
                    return !server.state.userByPhone("13800000002").photoFileId.isEmpty()
                            && AppConfig.userPhoto.startsWith("http");
                }
            }
        });
        String url;
        synchronized (server.state) {
            // thumbUrl derives the served address from the stored file id, so the equality check
            // below shows the app kept the server's address rather than a local path.
            url = server.thumbUrl(server.state.userByPhone("13800000002").photoFileId);
        }
        assertEquals(url, AppConfig.userPhoto);
        // Fetches the image over HTTP and decodes it with ImageIO; equal width and height show the
        // 160 by 120 picture reached the server cropped square.
        BufferedImage served = ImageIO.read(new ByteArrayInputStream(new URL(url).openStream().readAllBytes()));
        assertEquals(served.getWidth(), served.getHeight());
        assertTrue(served.getWidth() > 0);

        // A second login followed by a fresh user-info fetch shows the address is read back from
        // the server, not only kept in AppConfig from the upload.
        follow(login("13800000002", "123456"), AppTab.class);
        AppConfig.getUserInfo(context());
        assertEquals(url, AppConfig.userPhoto);
    }
}
