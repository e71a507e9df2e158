/*
 * Callbacks that report a verification-code request's success with its response bean, a coded
 * failure, or an HTTP failure.
 */
package com.selvirel.lrdj.view.accountmanagement.verificatecode;

import com.selvirel.lrdj.beans.forgotpwd.ForgotPwdResBean;

public interface GetVerificateCodeViewImpl {
	void onGetVerificateCodeSuccess(ForgotPwdResBean forgotPwdResBean);
	void onGetVerificateCodeFailed(String retCode, String retMsg);
	void onGetVerificateCodeHttpFailed(String retMsg);
	
}
