/*
 * Tests the head teacher's class management page. openClassManage logs in, opens the page and
 * waits until the invitation code appears, which shows the class data has loaded. One test checks
 * the teacher's name and phone, the three children and one child's parents, then taps send and
 * reads the text of the share intent wrapped in the chooser. The other first sets the teacher's
 * loginStatus on the server to "5" and checks that send starts nothing and shows a dialog instead.
 * texts and contains read text out of adapters and view trees.
 */
package com.selvirel.lrdj.view.classmanage;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StandInServer;

/** The head teacher's 班级管理 — invite code, children with their parents, 发送给家长. */
@RunWith(RobolectricTestRunner.class)
public class ClassManageTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ClassManageForTeacherActivity openClassManage() throws Exception {
        follow(login("13800000002", "123456"), AppTab.class);
        final ClassManageForTeacherActivity page = Robolectric.buildActivity(ClassManageForTeacherActivity.class).setup().get();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting on the code field ties the test to the end of the data load.
                return "ZY20160001".equals(((TextView) page.findViewById(R.id.class_code)).getText().toString());
            }
        });
        return page;
    }

    @Test
    public void headTeacherSeesChildrenWithParentsAndSendsTheInvitation() throws Exception {
        ClassManageForTeacherActivity page = openClassManage();
        assertEquals("王老师", ((TextView) page.findViewById(R.id.userName)).getText().toString());
        assertEquals("13800000002", ((TextView) page.findViewById(R.id.phoneNum)).getText().toString());

        ListView children = (ListView) page.findViewById(R.id.classmanage_list);
        assertEquals(View.VISIBLE, children.getVisibility());
        assertEquals(3, children.getAdapter().getCount());
        // Building the row from the adapter avoids laying out the list.
        View xiaoming = children.getAdapter().getView(0, null, children);
        assertEquals("小明", ((TextView) xiaoming.findViewById(R.id.userName)).getText().toString());
        List<String> relatives = texts(((ListView) xiaoming.findViewById(R.id.relatives_list)));
        assertTrue(relatives.toString(), relatives.contains("妈妈 13800000004"));
        assertTrue(relatives.toString(), relatives.contains("爸爸 13800000005"));

        page.findViewById(R.id.send_parents).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertNotNull(chooser);
        // The chooser carries the real send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("这是一封来自您孩子幼儿园的邀请函"));
        // The invitation must carry the class code as the captcha query parameter.
        assertTrue(text, text.contains("?captcha=ZY20160001"));
    }

    @Test
    public void invitationIsHeldBackWhileTheTeachersDataIsUnderReview() throws Exception {
        // Set under the state lock and before the page opens, so the page loads the changed
        // status.
        synchronized (server.state) {
            server.state.users.get("1002").loginStatus = "5";
        }
        ClassManageForTeacherActivity page = openClassManage();
        page.findViewById(R.id.send_parents).performClick();
        // Send starts no activity in this state.
        assertNull(shadowOf(page).getNextStartedActivity());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        // Searches the dialog's whole view tree for an exact match, so the message's view id is
        // not needed.
        assertTrue(contains(d.getWindow().getDecorView(), "您的幼儿园资料还在审核中，暂时不可邀请家长加入。"));
    }

    /** Each row of a list as "role phone". */
    private static List<String> texts(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            // Role and phone joined by a space, for example "妈妈 13800000004".
            out.add(((TextView) row.findViewById(R.id.parent_role_txt)).getText() + " "
                    + ((TextView) row.findViewById(R.id.parent_phone_txt)).getText());
        }
        return out;
    }

    /**
     * Depth-first search that returns true on the first TextView whose whole text equals text;
     * partial matches do not count.
     */
    static boolean contains(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (contains(g.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
