/*
 * Sends caller-built parameters under service code DJ100020170 through the HttpUtils singleton and
 * passes the outcome to a presenter. On business success, the ContentResBean's content string is
 * parsed by fastjson into ParentsRegisterResBean, and that bean is handed to onSuccess. A business
 * failure code and message, or an HTTP failure text, is relayed unchanged.
 */
package com.selvirel.lrdj.model.register.parents;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.register.parents.ParentsRegisterResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class ParentsRegisterModel extends BaseModle implements ParentsRegisterModelImpl {

    /**
     * Passed to every request this model makes.
     */
    private Context context;

    public ParentsRegisterModel(Context context) {
        this.context = context;
    }

    @Override
    public void register(RequestParams urlParams, final PresenterImpl presenterImpl) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100020170", urlParams, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object result) {
                // Relies on HttpUtils handing business success as ContentResBean; otherwise the
                // cast throws inside the callback.
                ContentResBean bean = (ContentResBean) result;
                ParentsRegisterResBean registerResBean = JSON.parseObject(bean.getContent(), ParentsRegisterResBean.class);

                presenterImpl.onSuccess(registerResBean);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                presenterImpl.onBusinessFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                presenterImpl.onHttpFailure(msg);
            }
        });
    }
}
