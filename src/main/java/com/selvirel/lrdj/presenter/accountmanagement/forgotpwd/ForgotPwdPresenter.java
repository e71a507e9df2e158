/*
 * Requests a verification code through ForgotPwdModel and reports the reply to a verification-code
 * view. The context goes into the model's constructor and also into each forgotPwd call. On
 * success the view gets the typed ForgotPwdResBean. Business failures keep their code and message,
 * and HTTP failures go to a separate view method.
 */
package com.selvirel.lrdj.presenter.accountmanagement.forgotpwd;

import android.content.Context;

import com.selvirel.lrdj.beans.forgotpwd.ForgotPwdResBean;
import com.selvirel.lrdj.model.accountmanagement.forgotpwd.ForgotPwdModel;
import com.selvirel.lrdj.model.accountmanagement.forgotpwd.ForgotPwdModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.accountmanagement.verificatecode.GetVerificateCodeViewImpl;
import com.loopj.android.http.RequestParams;

/**
 * 用于发送获取验证码的Presenter
 */
public class ForgotPwdPresenter extends BasePresenter implements ForgotPwdPresenterImpI {
    private Context context;
    private ForgotPwdModelImpI forgotPwdModelImpI;
    /**
     * The view that receives verification-code results, and the only target of the callbacks.
     */
    private GetVerificateCodeViewImpl getVerificateCodeView;

    public ForgotPwdPresenter(Context context, GetVerificateCodeViewImpl getVerificateCodeView) {
        this.context = context;
        this.getVerificateCodeView = getVerificateCodeView;
        forgotPwdModelImpI = new ForgotPwdModel(context);
    }

    @Override
    public void forgotPwd(RequestParams requestParams) {
        forgotPwdModelImpI.forgotPwd(context, requestParams, new PresenterImpl() {
            @Override
            public void onSuccess(Object obj) {
                // The cast relies on the model delivering a ForgotPwdResBean on success, and any
                // other type throws ClassCastException here.
                ForgotPwdResBean forgotPwdResBean = (ForgotPwdResBean) obj;
                getVerificateCodeView.onGetVerificateCodeSuccess(forgotPwdResBean);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                getVerificateCodeView.onGetVerificateCodeFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                getVerificateCodeView.onGetVerificateCodeHttpFailed(msg);
            }
        });
    }
}
