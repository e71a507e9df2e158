package com.selvirel.lrdj.view.register.registersuccess;

import com.selvirel.lrdj.beans.login.LoginResBean;

/**
 * Callbacks through which a view receives the auto-login result: the response on success, or a
 * code and message on failure.
 */
public interface AutoLoginViewImpl {
	public abstract void onAutoLoginSuccess(LoginResBean loginResBean);
	public abstract void onAutoLoginFailed(String code,String msg);
}
