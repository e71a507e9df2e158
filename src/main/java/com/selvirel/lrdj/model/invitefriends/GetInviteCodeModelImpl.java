/*
 * Contract for requesting an invite code, with the outcome delivered to the given presenter.
 */
package com.selvirel.lrdj.model.invitefriends;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface GetInviteCodeModelImpl {
	public abstract void getInviteCode(RequestParams params, final PresenterImpl presenter);
}
