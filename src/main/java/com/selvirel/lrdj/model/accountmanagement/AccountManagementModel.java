/*
 * Requests account management data through HttpUtils and passes the outcome to a presenter.
 * Failures go through unchanged, and success content is parsed from JSON into an
 * AccountManagementResBean.
 */
package com.selvirel.lrdj.model.accountmanagement;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.accountmanagement.AccountManagementResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class AccountManagementModel extends BaseModle implements AccountManagementModelImpI {
    /**
     * Context supplied at construction and reused for each request.
     */
    private Context context;
    public AccountManagementModel(Context context){
        this.context=context;
    }

    /**
     * Starts the request; the presenter is notified through the callbacks below.
     */
    @Override
    public void getAccountManagement(RequestParams requestParams, final PresenterImpl presenter) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100020160", requestParams, new HttpModleImpI() {
            @Override
            public void onHttpFailure(String msg) {
                presenter.onHttpFailure(msg);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                presenter.onBusinessFailed(retCode, retMsg);
            }

            @Override
            public void onBusinessSuccess(Object obj) {
                // The success payload is cast to ContentResBean, and its content text is parsed as
                // JSON.
                ContentResBean resBean = (ContentResBean) obj;
                AccountManagementResBean resBean1 = JSON.parseObject(resBean.getContent(), AccountManagementResBean.class);
                presenter.onSuccess(resBean1);
            }
        });
    }
}
