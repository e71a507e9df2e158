/*
 * Shared Robolectric steps for the app's activity centre tests: open the centre through login and
 * the home grid, wait until both pager tabs have views, read a tab's list rows, tap an item in the
 * latest dialog, and feed an album pick and a crop back to a page. Steps that read StandInServer's
 * state hold server.state's lock while they do it. The usual order is openActivityCentre or
 * showCentre first, then tab with rows inside idleUntil before titles or item clicks.
 * pickFromAlbum expects the page's picture action sheet to be open already.
 */
package com.selvirel.lrdj.view.join_activity;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirel.lrdj.beans.activity.newyear.ActivityItemBean;
import com.selvirel.lrdj.view.join_activity.newyear.ActivityListTabActivity;
import com.selvirel.lrdj.view.publicfunction.SelectPictureActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj.view.tabs.KindergartenActivity;
import com.selvirel.lrdj08.teacher.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StandInServer;

/** Steps shared by the activity-centre tests: action-sheet taps, picking and cropping a picture. */
public final class JoinActivitySteps {

    private JoinActivitySteps() {
    }

    /** A list item of campaign actId as the activity centre gets it from the stand-in (DA260ACTLISTQ shape). */
    public static ActivityItemBean campaign(StandInServer server, String actId) {
        // Only the fields the detail pages read are filled, and isJoin is always "0" whatever the
        // seed holds. If no seed campaign has this id, the bean carries only actId.
        ActivityItemBean bean = new ActivityItemBean();
        bean.setActId(actId);
        // Every step here reads server.state under its lock, so a read cannot interleave with the
        // server's own updates to the same objects.
        synchronized (server.state) {
            // Each seed campaign is a fastjson object. The one whose actId matches has its title,
            // type, open status and explain text copied over; explain goes into activityContent4.
            for (Object o : server.state.seed.getJSONArray("campaigns")) {
                com.alibaba.fastjson.JSONObject c = (com.alibaba.fastjson.JSONObject) o;
                if (c.getString("actId").equals(actId)) {
                    bean.setActTitle(c.getString("actTitle"));
                    bean.setActType(c.getString("actType"));
                    bean.setOpenstatus(c.getString("openstatus"));
                    bean.setIsJoin("0");
                    bean.setActivityContent4(c.getString("explain"));
                }
            }
        }
        return bean;
    }

    /** Logs in, waits for the home grid and taps its 活动中心 tile. */
    public static ActivityListTabActivity openActivityCentre(StandInServer server, String phone) throws Exception {
        // Logs in with the password shared by the seeded users and follows on to the AppTab page
        // the login leads to.
        final AppTab tabs = follow(login(phone, "123456"), AppTab.class);
        // AppTab hosts its pages through a LocalActivityManager. The grid can only be read once
        // the current child is KindergartenActivity, so the step idles until then.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getLocalActivityManager().getCurrentActivity() instanceof KindergartenActivity;
            }
        });
        Activity home = tabs.getLocalActivityManager().getCurrentActivity();
        GridView grid = (GridView) home.findViewById(R.id.mainGridView);
        // Each tile is built by asking the adapter for its view directly, so the grid needs no
        // layout pass. The tile whose itemText reads 活动中心 is clicked, with its position also
        // passed as the id.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            if ("活动中心".equals(((TextView) tile.findViewById(R.id.itemText)).getText().toString())) {
                grid.performItemClick(tile, i, i);
            }
        }
        // Robolectric only records the started intent and does not create the activity. The test
        // checks the intent's target and then creates the centre itself through showCentre.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertTrue(started.getComponent().getClassName().equals(ActivityListTabActivity.class.getName()));
        return showCentre(server, started);
    }

    /**
     * Creates the centre as the system would. Its tabs ask for their lists on resume, before the pager has made
     * their views; on a phone the replies come after the first frame, so the stand-in holds them until then.
     */
    public static ActivityListTabActivity showCentre(StandInServer server, Intent intent) {
        // The lock is held across setup and the idle loop, and that is what keeps the server's
        // replies back. Releasing it earlier would let a reply reach a tab whose list view does
        // not exist yet.
        synchronized (server.state) {
            ActivityListTabActivity centre = Robolectric.buildActivity(ActivityListTabActivity.class, intent).setup().get();
            // Idles the main looper at most 100 rounds until both pager fragments have views. If
            // they never appear, the centre is still returned and a later tab() call fails.
            for (int i = 0; i < 100 && (page(centre, 0) == null || page(centre, 1) == null); i++) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            return centre;
        }
    }

    /**
     * Returns null while the fragment is missing or has no view yet; showCentre polls for exactly
     * that.
     */
    private static View page(FragmentActivity centre, int index) {
        // The tag follows FragmentPagerAdapter's naming, android:switcher:<pager id>:<position>,
        // so index is the pager position.
        Fragment f = centre.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index);
        return f == null ? null : f.getView();
    }

    /** The list of the centre's tab (0 全园活动, 1 已参加), as the pager tags its fragments. */
    public static ListView tab(FragmentActivity centre, int index) {
        // Call this only after showCentre has waited for the page. Before the page has a view,
        // page() returns null and this call throws.
        return (ListView) page(centre, index).findViewById(R.id.listView);
    }

    /** The list shows n campaigns (the XListView adds a header and a footer row). */
    public static Callable<Boolean> rows(final ListView list, final int n) {
        // Built for idleUntil. It is true once the list has an adapter, is visible, and the
        // wrapped adapter holds exactly n items. Example: with 10 campaigns loaded, the
        // HeaderViewListAdapter counts 12 rows, yet rows(list, 10) is true.
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The cast assumes the list wraps its adapter in a HeaderViewListAdapter; the
                // count used is the wrapped one, which leaves out header and footer.
                return list.getAdapter() != null && list.getVisibility() == View.VISIBLE
                        && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == n;
            }
        };
    }

    /**
     * Returns the titles in adapter order. Each row view is built afresh from the wrapped adapter
     * and its activity_name text is read, so header and footer rows never appear.
     */
    public static List<String> titles(ListView list) {
        ListAdapter a = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < a.getCount(); i++) {
            out.add(((TextView) a.getView(i, null, list).findViewById(R.id.activity_name)).getText().toString());
        }
        return out;
    }

    /** Taps the item with this text in the latest dialog (action sheet or alert), once that dialog shows it. */
    public static void tapInDialog(final String text) throws Exception {
        // A one-element array lets the anonymous Callable hand back the view it found.
        final View[] v = new View[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the newest dialog is searched, and only while it is showing. No dialog, or
                // one not shown yet, yields null and another idle round.
                Dialog d = ShadowDialog.getLatestDialog();
                v[0] = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
                return v[0] != null;
            }
        });
        v[0].performClick();
    }

    /**
     * Depth-first search that returns the first TextView, buttons included, whose text equals text
     * exactly and which has a click listener. A plain label with the same text is passed over so
     * the tappable row is found. Returns null when nothing matches.
     */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.hasOnClickListeners()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** 从手机相册选择 in the open action sheet → the album returns a picture → the crop returns its output. */
    public static void pickFromAlbum(Activity page, StandInServer server) throws Exception {
        // The page must already show its action sheet, so callers click their picture area first.
        tapInDialog("从手机相册选择");
        ShadowActivity sa = shadowOf(page);
        // The album is started for a result and must be SelectPictureActivity.
        ShadowActivity.IntentForResult album = sa.getNextStartedActivityForResult();
        assertTrue(album.intent.getComponent().getClassName().equals(SelectPictureActivity.class.getName()));
        // The picked picture is a temp file filled with the bytes of the server's file c1.
        File picked = File.createTempFile("album", ".png");
        write(picked, server);
        // The reply carries the file path under intent_selected_picture, and the page answers by
        // starting the crop asserted next.
        sa.receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_selected_picture", picked.getAbsolutePath()));
        ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
        assertTrue(crop.intent.getAction().equals("com.android.camera.action.CROP"));
        // Nothing runs the crop here, so the step writes the bytes to the EXTRA_OUTPUT Uri itself
        // and then answers RESULT_OK with no data.
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(new File(out.getPath()), server);
        sa.receiveResult(crop.intent, Activity.RESULT_OK, null);
        // Emptying the plain started list means a later getNextStartedActivity in a test sees only
        // intents started after the pick.
        while (sa.getNextStartedActivity() != null) {
            // the album and crop intents also sit in the plain started list; drop them
        }
    }

    /**
     * Missing parent folders are created because the crop output path may point into a folder that
     * does not exist yet.
     */
    private static void write(File f, StandInServer server) throws Exception {
        f.getParentFile().mkdirs();
        byte[] png;
        synchronized (server.state) {
            // Copies the bytes of file c1 under the lock and writes them in one call.
            png = server.state.filesById.get("c1").data;
        }
        FileOutputStream out = new FileOutputStream(f);
        out.write(png);
        out.close();
    }
}
