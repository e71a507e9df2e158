/*
 * Wraps two server calls: open sends under "DJ100130001" and getState queries under "DJ100130002".
 * Both use the stored Context and the same callback shape. On success, the content string of the
 * ContentResBean is parsed with fastjson and handed to onSuccess; business and HTTP failures go
 * straight to the presenter. The two calls differ only in service code and in the bean type read
 * from the reply.
 */
package com.selvirel.lrdj.model.register.kindergarten.open;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.login.LoginResBean;
import com.selvirel.lrdj.beans.register.kindergarten.open.KindergartenOpenResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class KindergartenOpenModle extends BaseModle implements KindergartenOpenModleImpl {

    /**
     * Shared by open and getState for their HttpUtils requests.
     */
    private Context context;


    public KindergartenOpenModle(Context context) {
        this.context = context;
    }

    @Override
    public void open(RequestParams params, final PresenterImpl presenterImpl) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100130001", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object object) {
                ContentResBean contentResBean = (ContentResBean) object;
                // The success reply of open is parsed as LoginResBean, the login response type,
                // not as a kindergarten-open type.
                LoginResBean loginRes = JSON.parseObject(contentResBean.getContent(), LoginResBean.class);
                presenterImpl.onSuccess(loginRes);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                presenterImpl.onBusinessFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String message) {
                presenterImpl.onHttpFailure(message);
            }
        });
    }

    @Override
    public void getState(RequestParams params, final PresenterImpl presenterImpl) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100130002", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object object) {
                ContentResBean contentResBean = (ContentResBean) object;
                // Unlike open, this reply is read as KindergartenOpenResBean, so the presenter
                // receives a different result type from each method.
                KindergartenOpenResBean loginRes = JSON.parseObject(contentResBean.getContent(), KindergartenOpenResBean.class);
                presenterImpl.onSuccess(loginRes);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                presenterImpl.onBusinessFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String message) {
                presenterImpl.onHttpFailure(message);
            }
        });
    }
}
