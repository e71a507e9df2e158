package com.selvirel.lrdj.view.dynamic;

import static com.selvirel.lrdj.AppTestSupport.idleUntil;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selvirel.lrdj.beans.dynamic.DynamicGroupItme;
import com.selvirel.lrdj08.teacher.R;

import org.robolectric.Robolectric;

/** Steps on the class feed (班级动态) shared by the dynamics tests. */
public final class DynamicFeed {

    private DynamicFeed() {
    }

    /** Opens the feed as the home tile does and waits for its first page. */
    public static DynamicActivity open() throws Exception {
        final DynamicActivity feed = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        idleUntil(() -> adapter(feed) != null && adapter(feed).getCount() > 0);
        return feed;
    }

    static ListView list(DynamicActivity feed) {
        return (ListView) feed.findViewById(R.id.dynamic_listview);
    }

    /** The feed's own adapter (the list wraps it for its header and footer), or null before the first reply. */
    static ListAdapter adapter(DynamicActivity feed) {
        ListAdapter a = list(feed).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static DynamicGroupItme item(DynamicActivity feed, int position) {
        return (DynamicGroupItme) adapter(feed).getItem(position);
    }

    /** The row as the list draws it now, with its buttons wired. */
    public static View row(DynamicActivity feed, int position) {
        return adapter(feed).getView(position, null, list(feed));
    }
}
