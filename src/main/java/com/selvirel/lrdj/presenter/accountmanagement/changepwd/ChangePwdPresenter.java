/*
 * Changes the current user's password. It builds the request from the stored user name and the two
 * passwords the caller gives, sends it through ChangePwdModel, and tells the view only whether it
 * worked. Business failures and HTTP failures both end in the same onFailed call, which carries
 * one message string.
 */
package com.selvirel.lrdj.presenter.accountmanagement.changepwd;

import android.content.Context;

import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.model.accountmanagement.changepwd.ChangePwdModel;
import com.selvirel.lrdj.model.accountmanagement.changepwd.ChangePwdModelImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.accountmanagement.changepwd.ChangePwdImpl;
import com.loopj.android.http.RequestParams;

/**
 * 用于请求更改密码的Presenter实现类
 */
public class ChangePwdPresenter extends BasePresenter implements ChangePwdPresenterImpl {
    private Context context;
    private ChangePwdImpl changePwd;
    private ChangePwdModelImpl changePwdModel;

    public ChangePwdPresenter(Context context, ChangePwdImpl changePwd) {
        this.context = context;
        this.changePwd = changePwd;
        changePwdModel = new ChangePwdModel(this.context);
    }

    @Override
    public void changePwd(String pwd, String newPed) {
        RequestParams requestParams = new RequestParams();
        // The user name is read from the global AppConfig when the call runs, not passed in, so it
        // must already be set before changePwd is called.
        requestParams.add("userName", AppConfig.userName);
        requestParams.add("oldPwd", pwd);
        requestParams.add("newPwd", newPed);
        // The view gets the server's retMsg (or the HTTP message) to show; retCode is dropped.
        changePwdModel.updatePwd(requestParams, new PresenterImpl() {
            @Override
            public void onSuccess(Object obj) {
                // The response object is ignored, and the view learns only that the change
                // succeeded.
                changePwd.onSuccess();
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                changePwd.onFailed(retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                changePwd.onFailed(msg);
            }
        });
    }
}
