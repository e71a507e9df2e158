/*
 * Submits caller-built parameters under service code DJ100020171 through the shared HttpUtils
 * instance and passes the outcome to the presenter. On business success, the result is cast to
 * ContentResBean and fastjson parses its content string into AddChildNameResBean, which goes to
 * onSuccess. Business failures and HTTP failures are forwarded to the presenter unchanged.
 */
package com.selvirel.lrdj.model.register.parents;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.register.parents.addchildname.AddChildNameResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class ParentsInsertChildModel extends BaseModle implements ParentsInsertChildModelImpl {

    /**
     * Held for the life of the model and passed to each request.
     */
    private Context context;

    public ParentsInsertChildModel(Context context) {
        this.context = context;
    }

    @Override
    public void insert(RequestParams urlParams, final PresenterImpl presenterImpl) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100020171", urlParams, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object result) {
                // The cast assumes HttpUtils delivers business-success results as ContentResBean;
                // any other type throws ClassCastException inside the callback.
                ContentResBean bean = (ContentResBean) result;
                AddChildNameResBean insertChildResBean = JSON.parseObject(bean.getContent(), AddChildNameResBean.class);

                presenterImpl.onSuccess(insertChildResBean);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                presenterImpl.onBusinessFailed(retCode,retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                presenterImpl.onHttpFailure(msg);
            }
        });
    }
}
