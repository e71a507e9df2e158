package com.selvirel.lrdj.view.login;

import com.selvirel.lrdj.beans.login.LoginResBean;
import com.selvirel.lrdj.view.BaseViewImpl;

/** 登录界面 实现 */
public interface LoginViewImpl extends BaseViewImpl {

	// 登录成功
	void onLoginSuccess(LoginResBean lrb);

	// 登录失败
	void onLoginFailed(String message, String reason);
}
