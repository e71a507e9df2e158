/*
 * Contract for a forgot-password request whose parameters the caller builds.
 */
package com.selvirel.lrdj.presenter.accountmanagement.forgotpwd;

import com.loopj.android.http.RequestParams;

/**
 * 用于发送获取验证码的Presenterd的接口
 */
public interface GetForgotPwdPresenterImpI {
    public void getForgotPwd(RequestParams params);
}
