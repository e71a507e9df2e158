/*
 * Contract for ForgotPwdModel: one method taking a context, request parameters and the presenter
 * that gets the result.
 */
package com.selvirel.lrdj.model.accountmanagement.forgotpwd;

import android.content.Context;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface ForgotPwdModelImpI {
    void forgotPwd(Context context, RequestParams params, PresenterImpl presenterImpl);
}
