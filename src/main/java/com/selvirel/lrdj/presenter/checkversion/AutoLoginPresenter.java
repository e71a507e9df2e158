/*
 * Connects the auto-login model to a view. The constructor builds an AutoLoginModel from the
 * activity, and autoLogin hands the model a callback that casts success results to LoginResBean.
 * Business and HTTP failures both reach onAutoLoginFailed, the HTTP case with an empty code.
 */
package com.selvirel.lrdj.presenter.checkversion;

import android.app.Activity;

import com.selvirel.lrdj.beans.login.LoginResBean;
import com.selvirel.lrdj.model.checkversion.AutoLoginModel;
import com.selvirel.lrdj.model.checkversion.AutoLoginModelImpl;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.register.registersuccess.AutoLoginViewImpl;
import com.loopj.android.http.RequestParams;

public class AutoLoginPresenter implements AutoLoginPresenterImpl {

    private Activity context = null;
    private AutoLoginModelImpl autoLogin;
    private AutoLoginViewImpl autoLoginView;

    public AutoLoginPresenter(Activity context, AutoLoginViewImpl autoLoginView) {
        this.context = context;
        autoLogin = new AutoLoginModel(context);
        this.autoLoginView = autoLoginView;
    }

    @Override
    public void autoLogin(RequestParams params) {
        autoLogin.autoLogin(new PresenterImpl() {
            @Override
            public void onSuccess(Object result) {
                // No catch surrounds this cast, so a result of any other type throws
                // ClassCastException here.
                autoLoginView.onAutoLoginSuccess((LoginResBean)result);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                autoLoginView.onAutoLoginFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String err_msg) {
                autoLoginView.onAutoLoginFailed("", err_msg);
            }
        });
    }
}
