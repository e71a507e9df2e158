/*
 * Checks both ways a school cover gets set, and follows each through the activity result intents,
 * the shared server.state and the cover URL the next login puts in AppConfig. One test picks the
 * third of five stock covers from the grid and confirms it in the detail gallery. The other test
 * starts from the home banner. It passes a temporary PNG through the PhoneAlbum provider, the
 * picture picker and a crop request, then waits until the server records the upload. Each test
 * gets a new server, and server.state is read only while holding its monitor.
 */
package com.selvirel.lrdj.view.selectcover;

import static com.selvirel.lrdj.AppTestSupport.context;
import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.TextView;

import com.selvirel.lrdj.beans.banner.BannerImageItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.view.viewflow.ViewFlow;
import com.selvirel.lrdj.view.join_activity.JoinActivitySteps;
import com.selvirel.lrdj.view.publicfunction.SelectPictureActivity;
import com.selvirel.lrdj.view.tabs.KindergartenActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import com.selvirel.lrdj.PhoneAlbum;

import server.StandInServer;

/** Pick a stock cover (豆角作品 → 挑选封面 → 确定), or upload an own picture (从手机相册选择 → crop → DJ100130122);
 *  the banner shows it and the next login has it. */
@RunWith(RobolectricTestRunner.class)
public class SelectCoverTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps the cover one test sets out of the next.
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aStockCoverBecomesTheSchoolCover() throws Exception {
        // Logs in with the account whose school "10" cover is checked below.
        follow(login("13800000002", "123456"), AppTab.class);
        final SelectCoverActivity covers = Robolectric.buildActivity(SelectCoverActivity.class).setup().get();
        final GridView grid = (GridView) covers.findViewById(R.id.gridview);
        // The grid adapter arrives later, so idle until it holds all five stock covers.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 5;
            }
        });

        // Position 2 is the third cover. The detail gallery selects index 2, and its title is
        // index + 1 over the count, which gives 3/5.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        final SelectCoverDetailActivity detail = follow(covers, SelectCoverDetailActivity.class);
        assertEquals(2, ((Gallery) detail.findViewById(R.id.gallery)).getSelectedItemPosition());
        assertEquals("3/5", ((TextView) detail.findViewById(R.id.title_name_txt)).getText().toString());
        detail.findViewById(R.id.commitBtn).performClick(); // 确定
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        // c3 is the file id the server stores as school 10's bgFileId for this pick. The result
        // URL is its thumbnail URL.
        String url = server.thumbUrl("c3");
        ShadowActivity sd = shadowOf(detail);
        assertEquals(Activity.RESULT_OK, sd.getResultCode());
        assertEquals(url, sd.getResultIntent().getStringExtra("URL"));
        synchronized (server.state) {
            assertEquals("c3", server.state.schools.get("10").bgFileId);
        }

        // 挑选封面 hands the chosen URL on to the home banner and closes
        shadowOf(covers).receiveResult(detail.getIntent(), sd.getResultCode(), sd.getResultIntent());
        assertTrue(covers.isFinishing());
        Intent toBanner = shadowOf(covers).getResultIntent();
        assertEquals(url, toBanner.getStringExtra("URL"));

        // after a new login the school's cover comes with the login reply
        follow(login("13800000002", "123456"), AppTab.class);
        // getUserInfo is called with the app context before the static AppConfig.schoolBgImageUrl
        // is compared.
        AppConfig.getUserInfo(context());
        assertEquals(url, AppConfig.schoolBgImageUrl);
    }

    @Test
    public void anOwnPictureFromTheHomeBannerBecomesTheSchoolCover() throws Exception {
        // The bytes of stock file c1 serve as a real PNG. That lets the uploaded file be compared
        // byte for byte later.
        File picture = File.createTempFile("own", ".png");
        byte[] png;
        synchronized (server.state) {
            png = server.state.filesById.get("c1").data;
        }
        Files.write(picture.toPath(), png);
        // The temporary file's path is the only entry in PhoneAlbum.PATHS. Registering PhoneAlbum
        // under MediaStore.AUTHORITY makes it the content provider for MediaStore queries.
        PhoneAlbum.PATHS.add(picture.getPath());
        Robolectric.setupContentProvider(PhoneAlbum.class, MediaStore.AUTHORITY);
        try {
            final AppTab tabs = follow(login("13800000002", "123456"), AppTab.class);
            // The home activity lives in AppTab's LocalActivityManager, so wait until it is the
            // current one there.
            idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return tabs.getLocalActivityManager().getCurrentActivity() instanceof KindergartenActivity;
                }
            });
            final KindergartenActivity home = (KindergartenActivity) tabs.getLocalActivityManager().getCurrentActivity();
            final ViewFlow banner = (ViewFlow) home.findViewById(R.id.home_viewflow);
            // Tapping the banner image opens a choice dialog, and tapInDialog picks the album row.
            banner.findViewById(R.id.imageview_viewflow_item).performClick();
            JoinActivitySteps.tapInDialog("从手机相册选择");

            // the phone's album, for real: one picture, tapped once
            ShadowActivity sh = shadowOf(home);
            // The picker is started for a result from the home activity. It is read from that
            // activity's shadow and built as a real SelectPictureActivity with the same intent.
            ShadowActivity.IntentForResult pick = sh.getNextStartedActivityForResult();
            assertEquals(SelectPictureActivity.class.getName(), pick.intent.getComponent().getClassName());
            SelectPictureActivity album = Robolectric.buildActivity(SelectPictureActivity.class, pick.intent).setup().get();
            GridView grid = (GridView) album.findViewById(R.id.gridView);
            // Tapping item 0 picks the one picture and finishes the album. Its result code and
            // intent are then fed back to home.
            grid.performItemClick(null, 0, 0);
            assertTrue(album.isFinishing());
            sh.receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

            // the system's crop writes its 4:3 output where it was asked to
            ShadowActivity.IntentForResult crop = sh.getNextStartedActivityForResult();
            assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
            assertEquals(picture.getPath(), crop.intent.getData().getPath());
            // Home asks the crop to write to this Uri. Writing the PNG there and returning
            // RESULT_OK with no data is all that home gets from the crop step.
            Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Files.write(new File(out.getPath()).toPath(), png);
            sh.receiveResult(crop.intent, Activity.RESULT_OK, null);
            while (sh.getNextStartedActivity() != null) {
                // the album and crop intents also sit in the plain started list; drop them
            }

            // This one-element array lets the anonymous Callable hand the new file id back to the
            // test.
            final String[] cover = new String[1];
            idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    synchronized (server.state) {
                        cover[0] = server.state.schools.get("10").bgFileId;
                    }
                    // The upload counts as done once school 10's bgFileId is anything other than
                    // s2. That new id names the stored file.
                    return !"s2".equals(cover[0]);
                }
            });
            synchronized (server.state) {
                // The stored bytes equal the file written at the crop output, so the upload
                // carried exactly that file.
                assertArrayEquals(png, server.state.filesById.get(cover[0]).data);
            }
            // The banner's first item points at the local crop output as a file: path, not at a
            // server URL.
            String shown = ((BannerImageItem) banner.getAdapter().getItem(0)).getImagePath();
            assertTrue(shown, shown.startsWith("file:") && shown.endsWith(out.getPath()));

            follow(login("13800000002", "123456"), AppTab.class);
            AppConfig.getUserInfo(context());
            // After the next login, the cover URL is the thumbnail URL of the uploaded file id.
            assertEquals(server.thumbUrl(cover[0]), AppConfig.schoolBgImageUrl);
        } finally {
            // PATHS is a static list, and clearing it even when the test fails keeps the picture
            // out of later tests.
            PhoneAlbum.PATHS.clear();
        }
    }
}
