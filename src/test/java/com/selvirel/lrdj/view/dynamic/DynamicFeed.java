/*
 * Shared steps for tests that drive the class feed screen. open builds the feed and waits until
 * its first page has rows. list and adapter unwrap the header wrapper so a position counts feed
 * items and skips the header row. item and row read a post's data and a freshly built row for it,
 * and tapPhoto sends real touch events to a photo's place on screen. Every helper assumes open has
 * returned, because adapter is null before the first page loads.
 */
package com.selvirel.lrdj.view.dynamic;

import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selvirel.lrdj.beans.dynamic.DynamicGroupItme;
import com.selvirel.lrdj08.teacher.R;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Steps on the class feed (班级动态) shared by the dynamics tests. */
public final class DynamicFeed {

    /**
     * Only static steps are offered, so the class is never instantiated.
     */
    private DynamicFeed() {
    }

    /** Opens the feed as the home tile does and waits for its first page. */
    public static DynamicActivity open() throws Exception {
        final DynamicActivity feed = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        // Null comes first because the list has no adapter until the first reply. A count above
        // zero means the first page has been bound.
        idleUntil(() -> adapter(feed) != null && adapter(feed).getCount() > 0);
        return feed;
    }

    static ListView list(DynamicActivity feed) {
        return (ListView) feed.findViewById(R.id.dynamic_listview);
    }

    /** The feed's own adapter (the list wraps it for its header and footer), or null before the first reply. */
    static ListAdapter adapter(DynamicActivity feed) {
        ListAdapter a = list(feed).getAdapter();
        // After unwrapping, getCount and getItem cover only the posts, so position 0 is the newest
        // post rather than a header view.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static DynamicGroupItme item(DynamicActivity feed, int position) {
        // This cast holds only while the feed adapter's items are DynamicGroupItme, and any other
        // item type throws ClassCastException.
        return (DynamicGroupItme) adapter(feed).getItem(position);
    }

    /** The row as the list draws it now, with its buttons wired. */
    public static View row(DynamicActivity feed, int position) {
        // A null convertView makes the adapter build a new row from the item's current data. The
        // row therefore shows changes such as a new like count, but it is not one of the list's
        // on-screen children.
        return adapter(feed).getView(position, null, list(feed));
    }

    /** Taps photo {@code photo} of the post shown at {@code position} where it is on the screen, as a finger would. */
    static void tapPhoto(DynamicActivity feed, int position, int photo) {
        ListView list = list(feed);
        // getChildAt indexes only the attached children, and headers count among them. With one
        // header and nothing scrolled, post 0 is child 1. A post that is off screen gives null
        // here.
        View row = list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        View cell = ((GridView) row.findViewById(R.id.imageGrid)).getChildAt(photo);
        // A zero size means the grid was never laid out, and a tap at its centre would hit some
        // other view.
        assertTrue("the photo takes room on the screen", cell.getWidth() > 0 && cell.getHeight() > 0);
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        // These are the cell's centre in window coordinates. A cell at (100, 200) measuring 80x60
        // gives (140, 230).
        float x = at[0] + cell.getWidth() / 2f, y = at[1] + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = feed.getWindow().getDecorView();
        // Events go to the decor view, so hit testing runs through the whole window as it would
        // for a finger. The up event 50 ms after the down makes a short tap.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // One second of main-looper time lets the click handler run and the photo viewer open
        // before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
