/*
 * Checks the contest detail page as seen by a head teacher. The first test enters from the centre,
 * checks that 上传作品 hands campaign 501 to UpLoadWorksActivity, and checks that 通知家长投票 starts a
 * chooser whose text ends with class 201's invitation code. The second test logs in a teacher
 * whose loginStatus is "4" and builds the detail directly from campaign(). That teacher is sent
 * through ClassManagerMainActivity to set a grade and class name, after which the server must hold
 * loginStatus "5" and the new class. Both tests rely on setUp recording that school 10 has joined
 * contest 501.
 */
package com.selvirel.lrdj.view.join_activity.newyear;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.campaign;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.openActivityCentre;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.rows;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.tab;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirel.lrdj.beans.activity.newyear.ActivityItemBean;
import com.selvirel.lrdj.view.join_activity.newyear.teacher.classroommanager.ClassManagerMainActivity;
import com.selvirel.lrdj.view.join_activity.newyear.teacher.uploadworks.UpLoadWorksActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.StandInServer;
import server.State;

/** The contest detail as a head teacher — 上传作品, 通知家长投票, and a new teacher sets the class first. */
@RunWith(RobolectricTestRunner.class)
public class ContestHeadTeacherTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        synchronized (server.state) { // the school has joined the contest
            State.ContestEntry e = new State.ContestEntry();
            e.actId = "501";
            e.schoolId = "10";
            server.state.contestEntries.put("501/10", e);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void headTeacherUploadsFromTheDetailAndInvitesParents() throws Exception {
        ActivityListTabActivity centre = openActivityCentre(server, "13800000002");
        ListView all = tab(centre, 0);
        idleUntil(rows(all, 10));
        all.performItemClick(null, 1, 1); // 新年环创比赛
        ActivityDetailActivity detail = follow(centre, ActivityDetailActivity.class);
        // The button labels are set only after the detail's request returns, so the test waits for
        // the fourth label before reading the first.
        idleUntil(text(detail, R.id.forthBtn, "通知家长投票"));
        assertEquals("上传作品", ((TextView) detail.findViewById(R.id.firstBtn)).getText().toString());

        detail.findViewById(R.id.firstBtn).performClick();
        UpLoadWorksActivity upload = follow(detail, UpLoadWorksActivity.class);
        assertEquals("501", ((ActivityItemBean) upload.getIntent().getSerializableExtra("bean_obj")).getActId());

        detail.findViewById(R.id.forthBtn).performClick(); // 通知家长投票: the class's invitation link
        final Intent[] chooser = new Intent[1];
        final Activity from = detail;
        // The chooser starts later, so the test polls for it. The first intent seen is kept
        // because getNextStartedActivity removes it from the queue.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (chooser[0] == null) chooser[0] = shadowOf(from).getNextStartedActivity();
                return chooser[0] != null;
            }
        });
        // The chooser wraps the real send intent in EXTRA_INTENT, and that intent's EXTRA_TEXT
        // holds the message and the link.
        String text = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        String invCode;
        synchronized (server.state) {
            // The invitation code of class 201 is read under the lock; the link must end with it.
            invCode = server.state.classes.get("201").invCode;
        }
        assertTrue(text, text.contains("我们班级正在参加新年环创比赛") && text.endsWith("?captcha=" + invCode));
    }

    @Test
    public void aTeacherWithoutAClassSetsItFirst() throws Exception {
        follow(login("13800000008", "123456"), AppTab.class); // loginStatus "4"
        Bundle extras = new Bundle();
        // campaign() builds the list item the centre would pass, here for contest 501.
        extras.putSerializable("bean_obj", campaign(server, "501"));
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class,
                new Intent().putExtras(extras)).setup().get();
        idleUntil(text(detail, R.id.firstBtn, "上传作品"));
        // For this teacher the upload button leads to class setup and not to the upload page.
        detail.findViewById(R.id.firstBtn).performClick();

        ClassManagerMainActivity cls = follow(detail, ClassManagerMainActivity.class);
        cls.findViewById(R.id.headteacherclassmanager_grade_txtview).performClick();
        ListView grades = (ListView) cls.findViewById(R.id.main_list);
        // Row 2 of the grade list is picked; the checks below expect gradeId "2".
        grades.performItemClick(grades.getAdapter().getView(2, null, grades), 2, 2); // 中班
        ((TextView) cls.findViewById(R.id.headteacherclassmanager_class_editview)).setText("中二班");
        cls.findViewById(R.id.rightBtn).performClick(); // 提交
        // After submitting, a dialog offers 去活动页. Tapping it must finish the class page.
        tapInDialog("去活动页");
        assertTrue(cls.isFinishing());
        synchronized (server.state) {
            State.User teacher = server.state.userByPhone("13800000008");
            assertEquals("5", teacher.loginStatus);
            State.Clazz c = server.state.classes.get(teacher.classId);
            assertEquals("中二班", c.name);
            assertEquals("2", c.gradeId);
        }
    }

    /**
     * Condition for idleUntil that compares the whole TextView text, so a partial match never
     * counts.
     */
    private static Callable<Boolean> text(final Activity page, final int id, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) page.findViewById(id)).getText().toString());
            }
        };
    }
}
