/*
 * Contract implemented by GetForgotPwdModel: one method taking a context, request parameters and
 * the presenter that receives the outcome.
 */
package com.selvirel.lrdj.model.accountmanagement.forgotpwd;

import android.content.Context;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface GetForgotPwdModelImpI {
    void GetForgotPwd(Context context, RequestParams params, PresenterImpl presenterImpl);
}
