/*
 * Sends the request coded "DJ100020020" through the shared HttpUtils instance and turns its three
 * outcomes into presenter calls. On business success, the reply's content string is parsed with
 * fastjson into a ForgotPwdResBean before it reaches the presenter. Business failures and HTTP
 * failures pass their codes and messages through unchanged.
 */
package com.selvirel.lrdj.model.accountmanagement.forgotpwd;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.forgotpwd.ForgotPwdResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class ForgotPwdModel extends BaseModle implements ForgotPwdModelImpI {

    /**
     * Set by the constructor, but forgotPwd sends its request with its own context argument
     * instead.
     */
    private Context context;

    public ForgotPwdModel(Context context) {
        this.context = context;
    }


    public void forgotPwd(Context context, RequestParams params, final PresenterImpl presenter) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100020020", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object content) {
                // The cast assumes HttpUtils delivers a ContentResBean on success; any other type
                // throws ClassCastException before the presenter is called.
                ContentResBean contentResBean = (ContentResBean) content;
                ForgotPwdResBean forgotPwdResBean = JSON.parseObject(contentResBean.getContent(), ForgotPwdResBean.class);

                presenter.onSuccess(forgotPwdResBean);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                presenter.onBusinessFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String errMsg) {
                presenter.onHttpFailure(errMsg);
            }
        });
    }

}
