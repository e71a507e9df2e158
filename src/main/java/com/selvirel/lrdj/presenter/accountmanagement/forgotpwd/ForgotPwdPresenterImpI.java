/*
 * Contract for sending a verification-code request that the caller builds.
 */
package com.selvirel.lrdj.presenter.accountmanagement.forgotpwd;

import com.loopj.android.http.RequestParams;

/**
 * 用于发送获取验证码的Presenterd的接口
 */
public interface ForgotPwdPresenterImpI {
    public void forgotPwd(RequestParams requestParams);
}
