/*
 * Covers the parent's app editing the child's profile from account settings and the value coming
 * back on the next login. The test logs in as a parent, opens 修改资料, checks the fields loaded from
 * the server, renames the child and commits. After the success dialog it checks the server's child
 * record 301. It then logs in again and reads the child's data back through AppConfig's static
 * fields.
 */
package com.selvirel.lrdj.view.prefectdata.parents;

import static com.selvirel.lrdj.AppTestSupport.context;
import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static com.selvirel.lrdj.view.join_activity.JoinActivitySteps.tapInDialog;
import static com.selvirel.lrdj.view.securitysetting.SettingsSteps.openSettings;
import static com.selvirel.lrdj.view.securitysetting.SettingsSteps.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.TextView;

import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.view.securitysetting.Security.SecuritySettingActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** In the parent's app: 账号设置 → 修改资料 (UpdateParentsInfoActivity, FLAG "0") edits the child's data. */
@RunWith(RobolectricTestRunner.class)
public class UpdateParentsInfoParentAppTest {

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
    public void parentEditsTheChildAndTheNextLoginCarriesIt() throws Exception {
        follow(login("13800000004", "123456"), AppTab.class); // 小明妈妈
        SecuritySettingActivity settings = openSettings(0, "账号设置");
        settings.findViewById(R.id.xiugaiziliao_layout).performClick();
        UpdateParentsInfoActivity page = follow(settings, UpdateParentsInfoActivity.class);
        TextView name = (TextView) page.findViewById(R.id.username_edt);
        // The name, the birthday in the 年月日 form and the boy radio button all come from the
        // server's record for the child.
        assertEquals("小明", name.getText().toString());
        assertEquals("2012年05月01日", ((TextView) page.findViewById(R.id.birthady_select)).getText().toString());
        assertTrue(((RadioButton) page.findViewById(R.id.radioButton_boy)).isChecked());

        name.setText("刘小明");
        page.findViewById(R.id.commitBtn).performClick();
        waitForDialog("修改成功");
        tapInDialog("确定");
        assertTrue(page.isFinishing());
        // The child record is shared with server threads, so it is read under the server.state
        // lock.
        synchronized (server.state) {
            assertEquals("刘小明", server.state.children.get("301").name);
        }

        // A second login fetches the profile again, so AppConfig's fields now come from the edited
        // record rather than from what the page typed.
        follow(login("13800000004", "123456"), AppTab.class);
        AppConfig.getUserInfo(context());
        assertEquals("刘小明", AppConfig.userNick);
        assertEquals("1", AppConfig.parentType);
        assertEquals("0", AppConfig.childSex);
        // The birthday shown as 2012年05月01日 on the page comes back as 2012-05-01 in AppConfig.
        assertEquals("2012-05-01", AppConfig.childBirthDay);
    }
}
