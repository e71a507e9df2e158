/*
 * Contract for sending a logout request with caller-built parameters.
 */
package com.selvirel.lrdj.presenter.logout;

import com.loopj.android.http.RequestParams;

public interface LogoutPresenterImpl {

	public void logout(RequestParams params);
	
}
