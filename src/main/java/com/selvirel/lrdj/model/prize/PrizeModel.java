/*
 * Loads prize data through HttpUtils, decodes the content string of the ContentResBean it gets on
 * success into a PrizeResBean using fastjson, and sends that bean to the presenter; both failure
 * paths forward directly.
 */
package com.selvirel.lrdj.model.prize;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.prize.PrizeResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class PrizeModel extends BaseModle implements PrizeModelImpI {
    /**
     * Context captured at construction for use in each request.
     */
    private Context context;
    public PrizeModel(Context context){
        this.context=context;
    }
    @Override
    public void getPrizeM(RequestParams requestParams,final PresenterImpl presenterImpl){
        HttpUtils.getInstance().requestDataParams(context, "DJ100050030", requestParams, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object o) {
                // The success payload must be a ContentResBean, or this cast throws.
                ContentResBean bean=(ContentResBean)o;
                // The presenter gets the parsed PrizeResBean, not the wrapper.
                PrizeResBean bean1= JSON.parseObject(bean.getContent(),PrizeResBean.class);
                presenterImpl.onSuccess(bean1);
            }

            @Override
            public void onBusinessFailed(String code, String msg) {
                presenterImpl.onBusinessFailed(code,msg);
            }

            @Override
            public void onHttpFailure(String msg) {
                presenterImpl.onHttpFailure(msg);
            }
        });
    }
}
