/*
 * Contract for sending a friend invitation, with the outcome delivered to the given presenter.
 */
package com.selvirel.lrdj.model.invitefriends;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface InviteFriendsModelImpl {
	public abstract void inviteFriend(RequestParams params, final PresenterImpl presenter);
}
