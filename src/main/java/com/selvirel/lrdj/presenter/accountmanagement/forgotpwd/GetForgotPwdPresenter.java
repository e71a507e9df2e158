/*
 * Sends a forgot-password request that the caller builds through GetForgotPwdModel, passing the
 * context along, and relays each outcome unchanged to the forgot-password view. The model is used
 * through its concrete class rather than through an interface, and the success object reaches the
 * view without a cast.
 */
package com.selvirel.lrdj.presenter.accountmanagement.forgotpwd;

import android.content.Context;

import com.selvirel.lrdj.model.accountmanagement.forgotpwd.GetForgotPwdModel;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.accountmanagement.forgotpwd.ForgotPwdViewImpI;
import com.loopj.android.http.RequestParams;

/**
 * 用于发送获取验证码的Presenter
 */
public class GetForgotPwdPresenter extends BasePresenter implements GetForgotPwdPresenterImpI {
    private Context context;
    /**
     * This field has a concrete type, so using another model means changing both this field and
     * the constructor.
     */
    private GetForgotPwdModel getForgotPwdModel;
    private ForgotPwdViewImpI forgotPwdViewImpI;

    public GetForgotPwdPresenter(Context context, ForgotPwdViewImpI forgotPwdViewImpI) {
        this.context = context;
        this.forgotPwdViewImpI = forgotPwdViewImpI;
        getForgotPwdModel = new GetForgotPwdModel(context);
    }

    @Override
    public void getForgotPwd(RequestParams requestParams) {
        getForgotPwdModel.GetForgotPwd(context, requestParams, new PresenterImpl() {
            @Override
            public void onSuccess(Object obj) {
                forgotPwdViewImpI.onGetForgotPwdSuccess(obj);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                forgotPwdViewImpI.onGetForgotPwdFailed(retCode,retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                // HTTP failures go to a different view method from business failures, which keep
                // their code.
                forgotPwdViewImpI.onHttpFailed(msg);
            }
        });
    }
}
