/*
 * Callbacks that report to the view whether a password reset succeeded or failed.
 */
package com.selvirel.lrdj.view.accountmanagement.forgotpwd;

import com.selvirel.lrdj.view.BaseViewImpl;

public interface ForgotPwdViewImpI extends BaseViewImpl {
	void onGetForgotPwdSuccess(Object obj);
	void onGetForgotPwdFailed(String retCode, String retMsg);
}
