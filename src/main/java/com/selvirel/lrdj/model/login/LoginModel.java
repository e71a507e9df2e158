/*
 * Sends a login request through the shared HttpUtils instance and relays the outcome to a
 * PresenterImpl. On business success, the ContentResBean's content string is parsed with fastjson
 * into a LoginResBean before it is passed on. Business failures and HTTP failures are forwarded
 * unchanged with their codes and messages.
 */
package com.selvirel.lrdj.model.login;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.login.LoginResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.presenter.login.LoginPresenterImpl;
import com.loopj.android.http.RequestParams;

/**
 * 登陆数据模型层
 */
public class LoginModel extends BaseModle implements LoginModelImpl {
    private Context context = null;
    LoginPresenterImpl loginPresener = null;

    /**
     * Stores the given context, but login sends its request with the context passed as its own
     * argument, not this one.
     */
    public LoginModel(Context context) {
        this.context = context;
    }


    @Override
    public void login(Context context, RequestParams params, final PresenterImpl loginModel) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100020010", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object result) {
                // Assumes the success result is a ContentResBean whose content holds LoginResBean
                // JSON; any other result type throws ClassCastException here.
                ContentResBean requestResBean = (ContentResBean) result;
                LoginResBean loginResBean = JSON.parseObject(requestResBean.getContent(), LoginResBean.class);
                loginModel.onSuccess(loginResBean);
            }

            @Override
            public void onBusinessFailed(String errorCode, String retMsg) {
                loginModel.onBusinessFailed(errorCode, retMsg);
            }

            @Override
            public void onHttpFailure(String error) {
                loginModel.onHttpFailure(error);
            }
        });
    }


}
