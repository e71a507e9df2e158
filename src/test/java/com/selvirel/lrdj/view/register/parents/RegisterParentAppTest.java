package com.selvirel.lrdj.view.register.parents;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.view.listsideBar.SectionAdapter;
import com.selvirel.lrdj.view.login.LoginActivity;
import com.selvirel.lrdj.view.prefectdata.parents.ChildAssociationActivity;
import com.selvirel.lrdj.view.prefectdata.parents.SelectRelationshipActivity;
import com.selvirel.lrdj.view.prefectdata.parents.UpdateParentsInfoActivity;
import com.selvirel.lrdj.view.register.registersuccess.RegisterSuccessActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.State;
import server.StandInServer;

/** A parent registers with the class code and links a child of the class, or adds a new child. */
@RunWith(RobolectricTestRunner.class)
public class RegisterParentAppTest {

    /**
     * The same phone is used by submit, by enterApp's check and by the server lookups, so the
     * three always refer to one account.
     */
    private static final String PHONE = "13900000041";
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
    public void parentLinksAChildOfTheClassAndJoinsItsContacts() throws Exception {
        ChildAssociationActivity children = follow(submit(), ChildAssociationActivity.class);
        ListView list = (ListView) children.findViewById(R.id.listView);
        // The class behind the code lists three children.
        assertEquals(3, list.getAdapter().getCount());
        // Row 1 is built straight from the adapter, which is enough to reach its 关联 handler
        // without laying out the ListView.
        View xiaohong = list.getAdapter().getView(1, null, list);
        assertEquals("小红", ((TextView) xiaohong.findViewById(R.id.user_Name)).getText().toString());
        xiaohong.findViewById(R.id.ass_txt).performClick(); // 关联

        SelectRelationshipActivity relation = follow(children, SelectRelationshipActivity.class);
        GridView grid = (GridView) relation.findViewById(R.id.imgGrid);
        // Grid position 1 is the 妈妈 cell; the view argument may be null because only position and
        // id are used.
        grid.performItemClick(null, 1, 1); // 妈妈
        relation.findViewById(R.id.commitBtn).performClick();
        enterApp(follow(relation, RegisterSuccessActivity.class));

        synchronized (server.state) {
            State.User parent = server.state.userByPhone(PHONE);
            // The parent is tied to child 302 with roleType "1" and isMajor "0".
            assertEquals("302", parent.childId);
            assertEquals("1", parent.roleType);
            assertEquals("0", parent.isMajor); // 小红爸爸 is the main account
        }
        assertEquals("302", AppConfig.childId);
        // The class's contacts (DJ100020040, as the head teacher sees them) now list the new parent.
        assertEquals(true, contactsOfClass201().contains(PHONE));
    }

    @Test
    public void parentAddsANewChildWhenNoneMatches() throws Exception {
        ChildAssociationActivity children = follow(submit(), ChildAssociationActivity.class);
        children.findViewById(R.id.addMychild).performClick(); // 添加我的孩子
        UpdateParentsInfoActivity info = follow(children, UpdateParentsInfoActivity.class);
        ((TextView) info.findViewById(R.id.username_edt)).setText("小兰");
        ((RadioButton) info.findViewById(R.id.radioButton_girl)).setChecked(true);
        info.findViewById(R.id.birthday_select_layout).performClick();
        // The date picker is the latest popup window; tapping its OK without moving the wheels
        // accepts whatever date it starts on.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.time_ok_btn).performClick();
        String shown = ((TextView) info.findViewById(R.id.birthady_select)).getText().toString();
        // The starting date is not fixed, so only a non-empty value is required, and the server's
        // record is compared with it below.
        assertFalse(shown.isEmpty());
        ((GridView) info.findViewById(R.id.imgGrid)).performItemClick(null, 0, 0); // 爸爸
        info.findViewById(R.id.commitBtn).performClick();
        AppTab tabs = enterApp(follow(info, RegisterSuccessActivity.class));

        synchronized (server.state) {
            State.User parent = server.state.userByPhone(PHONE);
            State.Child child = server.state.children.get(parent.childId);
            assertEquals("小兰", child.name);
            assertEquals("1", child.sex);
            assertEquals("201", child.classId);
            // Turns the stored birthday into the page's form, for example 2012-05-01 becomes
            // 2012年05月01日.
            assertEquals(shown, child.birthDay.replaceFirst("-", "年").replaceFirst("-", "月") + "日");
            // The parent of the newly added child is stored with isMajor "1", unlike the linked
            // case above.
            assertEquals("1", parent.isMajor);
        }
        // 通讯录 files 小兰 under X (xiaolan), beside the class's other children, not under a digit.
        tabs.setCurrentTab(1);
        ListView contacts = (ListView) tabs.getLocalActivityManager().getCurrentActivity().findViewById(R.id.listView);
        // The contacts load asynchronously, so the test waits for the five entries before reading
        // the sections.
        idleUntil(() -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 5);
        // The only section is X, so 小兰 is filed under the letter of its pinyin and not under a
        // digit.
        assertArrayEquals(new Object[] {"X"}, ((SectionAdapter) contacts.getAdapter()).getSections());
    }

    /** Login page → 注册 → class code, phone and SMS code from the stand-in, agreement → 注册. */
    private ParentsRegisterActivity submit() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.registerBtn).performClick();
        ParentsRegisterActivity page = follow(login, ParentsRegisterActivity.class);
        ((TextView) page.findViewById(R.id.classCodeEdt)).setText("ZY20160001");
        ((TextView) page.findViewById(R.id.telNumberEdt)).setText(PHONE);
        page.findViewById(R.id.verificationCodeBtn).performClick();
        // A disabled code button means the reply has arrived and smsCodes holds this phone's code.
        idleUntil(() -> !page.findViewById(R.id.verificationCodeBtn).isEnabled()); // the reply came: countdown runs
        synchronized (server.state) {
            ((TextView) page.findViewById(R.id.verificationCodeEdt)).setText(server.state.smsCodes.get(PHONE));
        }
        ((CheckBox) page.findViewById(R.id.checkBox)).setChecked(true);
        page.findViewById(R.id.registerBtn).performClick();
        return page;
    }

    /**
     * Enters the app from the success page and checks that the logged-in user name is the
     * registered phone.
     */
    private AppTab enterApp(RegisterSuccessActivity done) throws Exception {
        done.findViewById(R.id.toApp).performClick();
        AppTab tabs = follow(done, AppTab.class);
        assertEquals(PHONE, AppConfig.userName);
        return tabs;
    }

    /**
     * Sends a form-encoded POST with the current session and class 201 and returns the body as
     * text; readAllBytes needs Java 9 or later.
     */
    private String contactsOfClass201() throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(server.apiBase() + "/usersrv/childList").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("djsessionid=" + AppConfig.djsessionid + "&classId=201").getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }
}
