/*
 * Declares the login call, which takes request parameters and a presenter that receives the result
 * or the failure.
 */
package com.selvirel.lrdj.model.login;

import android.content.Context;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

/**
 * 登录接口
 */
public interface LoginModelImpl {
    void login(Context context, RequestParams params, PresenterImpl loginModel);
}
