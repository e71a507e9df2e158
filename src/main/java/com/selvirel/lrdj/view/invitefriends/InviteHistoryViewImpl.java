/*
 * Callbacks for the invite-history request: the parsed response on success, or a response code and
 * description on failure.
 */
package com.selvirel.lrdj.view.invitefriends;

import com.selvirel.lrdj.beans.invitefriends.InviteHistoryResBean;

public interface InviteHistoryViewImpl {

    public void onGetInviteHistorySuccess(InviteHistoryResBean inviteHistoryResBean);

    public void onGetInviteHistoryFailed(String repCodes, String desc);

}
