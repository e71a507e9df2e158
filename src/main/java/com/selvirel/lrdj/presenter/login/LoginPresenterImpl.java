/*
 * Contract for starting a login with request parameters built by the caller.
 */
package com.selvirel.lrdj.presenter.login;

import com.loopj.android.http.RequestParams;

public interface LoginPresenterImpl {

	public void login(RequestParams params);
	
}
