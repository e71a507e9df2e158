/*
 * Declares a request that sends a message, built from caller-supplied parameters.
 */
package com.selvirel.lrdj.presenter.join_activity.newyear;

import com.loopj.android.http.RequestParams;

public interface SendMessagePresenter {
	public void sendMessage(RequestParams params);
}
