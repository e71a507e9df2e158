/*
 * Callbacks for an invite-friends request: success, or failure with a response code and
 * description.
 */
package com.selvirel.lrdj.view.invitefriends;

public interface InviteFriendsViewImpl {

    public void onInviteFriendsSuccess();

    public void onInviteFriendsFailed(String repCodes, String desc);

}
