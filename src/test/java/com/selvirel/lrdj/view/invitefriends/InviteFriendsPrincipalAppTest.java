/*
 * Follows an invite from the principal's side. The empty history first shows its no-history text.
 * The WeChat entry opens the code page, whose code and expiry must match what the server saved for
 * user 1001. Sharing starts a chooser with the download link and records one invite. After a new
 * principal registers with that code and the invite page is paused and resumed, the history lists
 * the registrant as a WeChat invite, registered without a kindergarten. The remind button then
 * marks the invite as sent on the server. Server state is always read under its lock.
 */
package com.selvirel.lrdj.view.invitefriends;

import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirel.lrdj.view.register.kindergarten.RegisterPrincipalAppTest;
import com.selvirel.lrdj.view.register.registersuccess.RegisterSuccessActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.State;
import server.StandInServer;

/** The principal invites through WeChat with the invite code, and a principal registering with it is credited. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsPrincipalAppTest {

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
    public void invitedPrincipalRegistersAndShowsInTheHistory() throws Exception {
        follow(login("13800000001", "123456"), AppTab.class);
        ActivityController<InviteFriendsActivityView> controller = Robolectric.buildActivity(InviteFriendsActivityView.class).setup();
        InviteFriendsActivityView page = controller.get();
        // Waiting for the no-history text confirms the history was empty before any invite.
        idleUntil(() -> page.findViewById(R.id.noHistoryTxt).getVisibility() == View.VISIBLE);

        page.findViewById(R.id.wechatLayout).performClick();
        GenerateInvitationCodeViewActivity codePage = follow(page, GenerateInvitationCodeViewActivity.class);
        TextView codeTxt = (TextView) codePage.findViewById(R.id.inviteCodeTxt);
        idleUntil(() -> codeTxt.getText().length() > 0);
        String code = codeTxt.getText().toString();
        synchronized (server.state) {
            State.InviteCode saved = server.state.inviteCodes.get("1001");
            // The shown code must equal the one saved for "1001", the principal logged in here,
            // and the expiry text must match the saved value exactly.
            assertEquals(saved.giftCode, code);
            assertEquals(saved.expireTime, ((TextView) codePage.findViewById(R.id.validityPeriodTxt)).getText().toString());
        }

        codePage.findViewById(R.id.rightBtn).performClick(); // 下一步
        Intent chooser = shadowOf(codePage).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(GenerateInvitationCodeViewActivity.downloadUrl));
        // The invite record appears only after the share; polling the list size under the lock
        // waits for that request.
        idleUntil(() -> {
            synchronized (server.state) {
                return server.state.invites.size() == 1;
            }
        });

        // The registration uses RegisterPrincipalAppTest.register with the new phone and the code,
        // and must end on the success page.
        follow(RegisterPrincipalAppTest.register(server, "13900000031", code), RegisterSuccessActivity.class);
        // Pausing and resuming the kept controller makes the page fetch its history again, which
        // now includes the registrant.
        controller.pause().resume();
        ListView history = (ListView) page.findViewById(R.id.historyList);
        idleUntil(() -> history.getAdapter().getCount() == 1
                && ((TextView) row(history).findViewById(R.id.stateTxt)).getText().toString().contains("已注册"));
        View row = row(history);
        assertEquals("微信邀请", ((TextView) row.findViewById(R.id.platformTxt)).getText().toString());
        assertEquals("13900000031 已注册，未开通幼儿园", ((TextView) row.findViewById(R.id.stateTxt)).getText().toString());
        synchronized (server.state) {
            State.Invite invite = server.state.invites.get(0);
            // The 微信邀请 row is stored with receiverPlatform "1", and targetUid ties the invite to
            // the newly registered user.
            assertEquals("1", invite.receiverPlatform);
            assertEquals(server.state.userByPhone("13900000031").id, invite.targetUid);
        }

        row.findViewById(R.id.remindBtn).performClick(); // 提醒开通
        idleUntil(() -> {
            synchronized (server.state) {
                // sended turns to "1" once the remind request has reached the server.
                return "1".equals(server.state.invites.get(0).sended);
            }
        });
    }

    private static View row(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Only the first row is ever read, built fresh from the adapter on each call.
        return adapter.getView(0, null, list);
    }
}
