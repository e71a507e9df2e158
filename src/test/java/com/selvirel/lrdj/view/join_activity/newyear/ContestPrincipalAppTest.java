/*
 * Follows the principal joining contest 501. The detail offers 我要参加; step one takes an
 * introduction and a picture; step two reports the head teacher count, adds one teacher and
 * notifies them. After each step the server state is checked: entry text and image id, the new
 * teacher's name, then notices reaching 1. A fresh detail built from the same intent then shows
 * the joined labels. Editing the saved material changes text1 but keeps img1, because no new
 * picture is picked. setUp seeds no entry; entry 501/10 is created by the flow itself.
 */
package com.selvirel.lrdj.view.join_activity.newyear;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.openActivityCentre;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.pickFromAlbum;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.rows;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.tab;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirel.lrdj.view.introduction.Kindergarten.KindergartenWebView;
import com.selvirel.lrdj.view.join_activity.newyear.kindergarten.PerfectionFunction.PerfectionFunctionInformationActivity;
import com.selvirel.lrdj.view.join_activity.newyear.kindergarten.PerfectionFunction_Two.PerfectionFunctionInformationNextActivity;
import com.selvirel.lrdj.view.peoplemanager.headteacher.AddHeadTeacherActivity;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.StandInServer;
import server.State;

/** In the principal's app: join the contest with text and a picture, add a head teacher, notify, edit. */
@RunWith(RobolectricTestRunner.class)
public class ContestPrincipalAppTest {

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
    public void principalJoinsRalliesHeadTeachersAndEditsTheMaterial() throws Exception {
        ActivityListTabActivity centre = openActivityCentre(server, "13800000001");
        ListView all = tab(centre, 0);
        idleUntil(rows(all, 10));
        all.performItemClick(null, 1, 1); // 新年环创比赛
        ActivityDetailActivity detail = follow(centre, ActivityDetailActivity.class);
        // Before the school joins, the first button reads 我要参加, and it is set only after the
        // detail's request returns.
        idleUntil(text(detail, R.id.firstBtn, "我要参加"));

        detail.findViewById(R.id.firstBtn).performClick();
        final PerfectionFunctionInformationActivity step1 = follow(detail, PerfectionFunctionInformationActivity.class);
        ((TextView) step1.findViewById(R.id.introduction_edt)).setText("孩子们用旧纸箱做了新年灯笼");
        // The file count before the pick; the upload has landed once filesById grows past it.
        final int files = server.state.filesById.size();
        // The picture area opens the action sheet that pickFromAlbum works from.
        step1.findViewById(R.id.imageView_one).performClick();
        pickFromAlbum(step1, server);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (server.state) {
                    return server.state.filesById.size() > files;
                }
            }
        });
        // Idling past the page's delayed work lets the upload reply be handled and the preview
        // shown before 下一步 is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the reply and the preview
        // The real sleep gives work outside the main looper time to post back; the second idle
        // then runs what it posted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        step1.findViewById(R.id.rightBtn).performClick(); // 下一步

        // By the time step two opens, step one's 下一步 has saved the entry: text1, and an img1 that
        // names a stored file.
        PerfectionFunctionInformationNextActivity step2 = follow(step1, PerfectionFunctionInformationNextActivity.class);
        final State.ContestEntry entry;
        synchronized (server.state) {
            entry = server.state.contestEntries.get("501/10");
            assertEquals("孩子们用旧纸箱做了新年灯笼", entry.text1);
            assertTrue(server.state.filesById.containsKey(entry.img1));
        }
        // The message counts the school's head teachers: 2 at first, 3 after one is added.
        idleUntil(text(step2, R.id.message_txt, "当前幼儿园共有2位班主任，您可以继续添加班主任或通知现有班主任上传活动作品。"));

        // 添加班主任 → back to step 2, which counts the new one
        step2.findViewById(R.id.button_one).performClick();
        // Adding a head teacher is started for a result. The test builds that page itself and
        // passes its result back by hand.
        ShadowActivity.IntentForResult addIntent = shadowOf(step2).getNextStartedActivityForResult();
        AddHeadTeacherActivity add = Robolectric.buildActivity(AddHeadTeacherActivity.class, addIntent.intent).setup().get();
        ((TextView) add.findViewById(R.id.addheadteacher_name_view)).setText("陈老师");
        ((TextView) add.findViewById(R.id.addheadteacher_tel_view)).setText("13900000011");
        add.findViewById(R.id.rightBtn).performClick();
        idleUntil(finishing(add));
        // Passes back the result code and intent the add page set when it finished, so step two
        // counts the teachers again.
        shadowOf(step2).receiveResult(addIntent.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idleUntil(text(step2, R.id.message_txt, "当前幼儿园共有3位班主任，您可以继续添加班主任或通知现有班主任上传活动作品。"));
        assertEquals("陈老师", server.state.userByPhone("13900000011").realName);

        step2.findViewById(R.id.button_two).performClick(); // 通知班主任
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (server.state) {
                    return entry.notices == 1;
                }
            }
        });

        // the detail now shows the joined state; 修改活动资料 loads what was saved
        ActivityDetailActivity joined = Robolectric.buildActivity(ActivityDetailActivity.class, detail.getIntent()).setup().get();
        idleUntil(text(joined, R.id.firstBtn, "修改活动资料"));
        assertEquals("查看我的活动页面", ((Button) joined.findViewById(R.id.forthBtn)).getText().toString());
        joined.findViewById(R.id.firstBtn).performClick();
        final PerfectionFunctionInformationActivity edit = follow(joined, PerfectionFunctionInformationActivity.class);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the form fills in after 0.5 s
                return "孩子们用旧纸箱做了新年灯笼".equals(((TextView) edit.findViewById(R.id.introduction_edt)).getText().toString());
            }
        });
        // The saved image id, kept to compare against after the edit.
        String img1 = entry.img1;
        ((TextView) edit.findViewById(R.id.introduction_edt)).setText("灯笼挂满了走廊");
        edit.findViewById(R.id.rightBtn).performClick(); // 提交
        // The submit dialog's 去活动页 leads to the school's activity web page.
        tapInDialog("去活动页");
        follow(edit, KindergartenWebView.class);
        synchronized (server.state) {
            assertEquals("灯笼挂满了走廊", entry.text1);
            assertEquals(img1, entry.img1); // pictures not sent again keep the saved ones
        }
    }


    private static Callable<Boolean> text(final android.app.Activity page, final int id, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) page.findViewById(id)).getText().toString());
            }
        };
    }

    /**
     * Condition for idleUntil that holds once the page has called finish.
     */
    private static Callable<Boolean> finishing(final android.app.Activity page) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        };
    }
}
