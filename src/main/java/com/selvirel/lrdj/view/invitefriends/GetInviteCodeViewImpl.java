/*
 * Receives an invite-code result: the response bean on success, or a response code and description
 * on failure.
 */
package com.selvirel.lrdj.view.invitefriends;

import com.selvirel.lrdj.beans.invitefriends.GetInviteCodeResBean;

public interface GetInviteCodeViewImpl {

    public void onGetInviteCodeSuccess(GetInviteCodeResBean getInviteCodeResBean);

    public void onGetInviteCodeFailed(String repCodes, String desc);

}
