/*
 * Contract for loading the invite history, with the outcome delivered to the given presenter.
 */
package com.selvirel.lrdj.model.invitefriends;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface InviteHistoryModelImpl 
{
	public abstract void getInviteHistory(RequestParams params, final PresenterImpl presenter);
}
