package com.selvirel.lrdj.view.logout;

/** 登出界面 实现代码 */
public interface LogoutViewImpl {

	// 登出成功
	void onLogoutSuccess();

	// 登出失败
	void onLogoutFailed();
}
