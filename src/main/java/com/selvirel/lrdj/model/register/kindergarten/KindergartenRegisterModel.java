/*
 * Registers using caller-built parameters under service code "DJ100020170" and reports back
 * through a presenter. A business success is parsed from the content string into a
 * ParentsRegisterResBean, a type from the parents register bean package. Business and HTTP
 * failures are passed through unchanged.
 */
package com.selvirel.lrdj.model.register.kindergarten;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.register.parents.ParentsRegisterResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class KindergartenRegisterModel extends BaseModle implements KindergartenRegisterModelImpl {

    /**
     * Needed for each request, since HttpUtils takes a Context on every call.
     */
    private Context context;


    public KindergartenRegisterModel(Context context) {
        this.context = context;
    }


    @Override
    public void register(RequestParams params, final PresenterImpl presenterImpl) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100020170", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object object) {
                ContentResBean contentResBean = (ContentResBean) object;
                // The reply is read as ParentsRegisterResBean here, so changes to that class also
                // change what this registration call delivers.
                ParentsRegisterResBean bean = JSON.parseObject(contentResBean.getContent(), ParentsRegisterResBean.class);
                presenterImpl.onSuccess(bean);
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
