/*
 * Tests the album under Robolectric: the empty list, a picker result of three photos that uploads
 * into one month group, that month's photo grid, and deleting one photo through the popup viewer.
 * The picker itself is never run. Its result is handed back through ShadowActivity with temp files
 * whose bytes are copied from a file the server already holds. Each step waits with idleUntil on
 * adapter counts, then checks the server's stored photos. A fresh list page confirms the count of
 * 2 after the delete.
 */
package com.selvirel.lrdj.view.growthrecordv2;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.selvirel.lrdj.view.publicfunction.SelectPictureActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.StandInServer;

/** 我的相册 — add three photos, see them in this month's group, delete one in the month's viewer. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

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
    public void addThreePhotosThenDeleteOneInTheMonth() throws Exception {
        follow(login("13800000002", "123456"), AppTab.class);
        GrowthrecordV2ListActivity album = Robolectric.buildActivity(GrowthrecordV2ListActivity.class).setup().get();
        final ListView months = (ListView) album.findViewById(R.id.growthrecordv2_activity_listview);
        // the empty album's first reply comes before the upload, or it would empty the list after the reload
        idleUntil(() -> album.findViewById(R.id.nodata_msg_layout).getVisibility() == View.VISIBLE);

        album.findViewById(R.id.rightImgBtn).performClick(); // +
        ShadowActivity sa = shadowOf(album);
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals(SelectPictureActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is asked for at most 9 pictures through the intent_max_num extra.
        assertEquals(9, pick.intent.getIntExtra("intent_max_num", 0));
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) photos.add(photo());
        // The result carries the file paths under intent_selected_picture, the key the album reads
        // the selection from.
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("intent_selected_picture", photos));
        // Empties the started queue so the next started activity that follow reads is the month
        // page, not the picker.
        while (sa.getNextStartedActivity() != null) {
            // the picker intent also sits in the plain started list
        }

        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One month row with count "3" means all three uploads finished and the list was
                // loaded again.
                return months.getAdapter().getCount() == 1 && "3".equals(cell(months, 0, R.id.growthrecordv2_activity_item_coun_tv));
            }
        });
        // The month label is the current month number without a leading zero plus 月; March, for
        // example, gives "3月".
        String thisMonth = LocalDate.now().format(DateTimeFormatter.ofPattern("M")) + "月";
        assertEquals(thisMonth, cell(months, 0, R.id.growthrecordv2_activity_item_date_tv));

        months.performItemClick(months.getAdapter().getView(0, null, months), 0, 0);
        GrowthrecordV2InfoActivity month = follow(album, GrowthrecordV2InfoActivity.class);
        final AdapterView<?> grid = (AdapterView<?>) month.findViewById(R.id.growthrecordv2_activity_info_gridview);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The grid's adapter is a wrapper, so the photo count is read from the wrapped
                // adapter, where header positions are not counted.
                return ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getCount() == 3;
            }
        });

        grid.performItemClick(null, 3, 3); // the first photo (after the three header positions)
        Gallery viewer = (Gallery) latestPopup().getContentView().findViewById(R.id.gallery);
        // The long press is delivered by calling the gallery's listener directly on the selected
        // item, which brings up the popup holding deletePic.
        viewer.getOnItemLongClickListener().onItemLongClick(viewer, null, viewer.getSelectedItemPosition(), 0);
        latestPopup().getContentView().findViewById(R.id.deletePic).performClick();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getCount() == 2;
            }
        });
        // Two stored photos show the delete reached the server and was not only removed from the
        // grid.
        synchronized (server.state) {
            assertEquals(2, server.state.albumPhotos.size());
        }

        // A new list page reads the album again, so its count of "2" reflects what the server
        // holds.
        GrowthrecordV2ListActivity again = Robolectric.buildActivity(GrowthrecordV2ListActivity.class).setup().get();
        final ListView months2 = (ListView) again.findViewById(R.id.growthrecordv2_activity_listview);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return months2.getAdapter().getCount() == 1 && "2".equals(cell(months2, 0, R.id.growthrecordv2_activity_item_coun_tv));
            }
        });
    }

    private static String cell(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    private static PopupWindow latestPopup() {
        // Popups are found through the application's shadow, and only one that is showing is
        // accepted.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p != null && p.isShowing());
        return p;
    }

    /** A picture file as the phone's gallery holds it. */
    private String photo() throws Exception {
        // Each call creates its own temp file, so three calls give three distinct paths.
        File f = File.createTempFile("photo", ".png");
        byte[] png;
        synchronized (server.state) {
            // The bytes are copied under the state lock from file "c2", so every upload carries
            // picture data the server already holds.
            png = server.state.filesById.get("c2").data;
        }
        FileOutputStream out = new FileOutputStream(f);
        out.write(png);
        out.close();
        return f.getAbsolutePath();
    }
}
