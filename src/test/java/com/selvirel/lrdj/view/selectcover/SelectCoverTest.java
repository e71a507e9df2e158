package com.selvirel.lrdj.view.selectcover;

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
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.TextView;

import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import server.StandInServer;

/** Job 24: pick a stock cover (豆角作品 → 挑选封面 → 确定); the URL comes back for the banner and the next login has it. */
@RunWith(RobolectricTestRunner.class)
public class SelectCoverTest {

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
    public void aStockCoverBecomesTheSchoolCover() throws Exception {
        follow(login("13800000002", "123456"), AppTab.class);
        final SelectCoverActivity covers = Robolectric.buildActivity(SelectCoverActivity.class).setup().get();
        final GridView grid = (GridView) covers.findViewById(R.id.gridview);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 5;
            }
        });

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
        AppConfig.getUserInfo(context());
        assertEquals(url, AppConfig.schoolBgImageUrl);
    }
}
