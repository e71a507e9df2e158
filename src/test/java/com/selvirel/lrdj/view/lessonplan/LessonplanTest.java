/*
 * Drives the lesson plan list after a teacher login, narrowing it step by step: the recommended
 * three, a keyword search, a grade filter and a two-level category filter. Filters live in
 * ExpandTabView tabs that drop down a popup. openMenu taps a tab and collects the popup's ListView
 * columns, and pick clicks an entry by its text. waitTitles idles until the list shows exactly the
 * expected titles in order. The last plan left is opened, and its PDF viewer URL is followed to
 * the file on the server.
 */
package com.selvirel.lrdj.view.lessonplan;

import static com.selvirel.lrdj.AppTestSupport.context;
import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvirel.lrdj.beans.lessonplan.LessonplanBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.view.introduction.Kindergarten.KindergartenWebView;
import com.selvirel.lrdj.view.lessonplan.menu.view.ExpandTabView;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StandInServer;

/** Quality lesson plans (优质教案) — the recommended list, keyword search, grade and category filters, the PDF page. */
@RunWith(RobolectricTestRunner.class)
public class LessonplanTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // The current cVersion is stored as the previous one, so stored and running versions match
        // before login.
        AppConfig.setPrevious_CVersion(context(), AppConfig.cVersion);
        follow(login("13800000003", "123456"), AppTab.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchFilterAndOpenAPlanAsPdf() throws Exception {
        Intent tile = new Intent(context(), LessonplanActivity.class).putExtra("pagename", "优质教案");
        LessonplanActivity plans = Robolectric.buildActivity(LessonplanActivity.class, tile).setup().get();
        final ListView list = (ListView) plans.findViewById(R.id.lessonplan_activity_listview);
        // Recommended: all three, the top plan first.
        waitTitles(list, "春天的颜色", "数到十", "区角布置指南");

        EditText search = (EditText) plans.findViewById(R.id.lessonplan_activity_searchedittext);
        search.setText("十");
        plans.findViewById(R.id.lessonplan_activity_searchbtn).performClick();
        waitTitles(list, "数到十");

        // Grade 小班 (plans for grade 1), with the keyword cleared.
        search.setText("");
        ExpandTabView tabs = (ExpandTabView) plans.findViewById(R.id.expandtab_view);
        // The grade tab drops down a single column, so its first ListView holds the grades.
        ListView grades = openMenu(tabs, 0).get(0);
        pick(grades, "小班");
        // The keyword was cleared before this pick, so the grade filter alone leaves two plans.
        waitTitles(list, "春天的颜色", "区角布置指南");
        assertEquals("小班", tabs.getTitle(0));
        // A popup that is gone and one that is merely hidden both count as the menu closing.
        assertTrue("the menu closes", latestPopup() == null
                || !latestPopup().isShowing());

        // Category 教学活动 › 美术活动 within 小班.
        List<ListView> columns = openMenu(tabs, 1);
        // Category is two-level: the first column picks the group and the second then picks the
        // entry within it.
        pick(columns.get(0), "教学活动");
        pick(columns.get(1), "美术活动");
        waitTitles(list, "春天的颜色");
        assertEquals("美术活动", tabs.getTitle(1));

        // Position 0 is the only plan left, so this opens it.
        list.performItemClick(null, 0, 0);
        KindergartenWebView web = follow(plans, KindergartenWebView.class);
        String loaded = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        // The viewer page must be on the web base and carry the session as its first query
        // parameter.
        assertTrue(loaded, loaded.startsWith(server.webBase() + "/public/pdf/web/viewer.html?djsessionid="));
        // Uri.parse decodes the file parameter, which must be the API's plan1.pdf address.
        String pdf = Uri.parse(loaded).getQueryParameter("file");
        assertEquals(server.apiBase() + "/files/plan1.pdf", pdf);
        try (InputStream in = new URL(pdf).openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
            assertTrue(body.startsWith("%PDF") && body.contains("spring colours"));
        }
    }

    /** Taps a filter tab and returns the list columns of the menu it drops down. */
    private static List<ListView> openMenu(ExpandTabView tabs, int tab) {
        // Only TextView children count as tabs, so children of any other type don't shift the tab
        // index.
        List<View> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i) instanceof TextView) labels.add(tabs.getChildAt(i));
        }
        labels.get(tab).performClick();
        // The shadow application records the popup the tap opened as its latest one.
        PopupWindow menu = latestPopup();
        assertTrue(menu.isShowing());
        List<ListView> out = new ArrayList<>();
        // collect walks the content view depth first, so columns come out in tree order.
        collect(menu.getContentView(), out);
        return out;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void collect(View v, List<ListView> out) {
        // A ListView is also a ViewGroup, so its own children are walked after it is added.
        if (v instanceof ListView) out.add((ListView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static void pick(ListView column, String text) {
        for (int i = 0; i < column.getAdapter().getCount(); i++) {
            // Items are compared with equals, so the adapter must hold plain strings; a miss on
            // every row throws AssertionError.
            if (text.equals(column.getAdapter().getItem(i))) {
                column.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + text + " in the menu");
    }

    private static void waitTitles(final AdapterView<?> list, final String... titles) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A null adapter, or a count that differs from the expected titles, keeps the wait
                // going; a search that should leave one plan needs exactly one row.
                if (list.getAdapter() == null || list.getAdapter().getCount() != titles.length) return false;
                for (int i = 0; i < titles.length; i++) {
                    // Rows are LessonplanBean items compared by title in order, so the right plans
                    // in a different order still fail.
                    if (!titles[i].equals(((LessonplanBean) list.getAdapter().getItem(i)).getTitleInfo())) return false;
                }
                return true;
            }
        });
    }
}
