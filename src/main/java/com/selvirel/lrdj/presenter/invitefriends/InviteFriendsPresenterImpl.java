/*
 * Contract for sending an invitation with the given request parameters.
 */
package com.selvirel.lrdj.presenter.invitefriends;

import com.loopj.android.http.RequestParams;

public interface InviteFriendsPresenterImpl {
    public void inviteFriends(RequestParams requestParams);
}
