/*
 * Sends caller-built request parameters under service code "DJ100010131" and reports the result to
 * a presenter. On business success, the content string of the ContentResBean is parsed into a
 * QueryBusinessStateResBean before onSuccess is called. Business failures keep their code and
 * message, and transport failures keep their message, with no mapping in between.
 */
package com.selvirel.lrdj.model.querybusinessstate;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.querybusinessstate.QueryBusinessStateResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class QueryBusinessStateModel extends BaseModle implements QueryBusinessStateModelImpl {

    /**
     * Stored at construction because HttpUtils needs a Context on every request.
     */
    private Context context;


    public QueryBusinessStateModel(Context context) {
        this.context = context;

    }


    @Override
    public void queryBusinessState(RequestParams params, final PresenterImpl presenterImpl) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100010131", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object object) {
                ContentResBean contentResBean = (ContentResBean) object;
                // Parsing happens inside the callback, so presenterImpl receives a typed bean
                // instead of the raw response wrapper.
                QueryBusinessStateResBean bean = JSON.parseObject(contentResBean.getContent(), QueryBusinessStateResBean.class);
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
