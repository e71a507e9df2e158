/*
 * Fetches plan details through HttpUtils, turns the content text of the success payload into a
 * PlanDetailResBean with fastjson, and hands that bean to the presenter; both failure paths are
 * forwarded as they come.
 */
package com.selvirel.lrdj.model.plan.plandetail;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.plan.plandetail.PlanDetailResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class PlanDetailModel extends BaseModle implements PlanDetailModelImpI{
    /**
     * Given at construction and passed to each request.
     */
    private Context context;
    public  PlanDetailModel(Context context){
        this.context=context;
    }
    @Override
    public void getPlanDetailM(RequestParams requestParams,final  PresenterImpl presenter){
        HttpUtils.getInstance().requestDataParams(context, "DJ100120080", requestParams, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object o) {
                // The cast assumes the success object is a ContentResBean; any other type throws
                // ClassCastException before the presenter hears anything.
                ContentResBean bean=(ContentResBean)o;
                // Parsing happens here, so the presenter receives a typed bean rather than the raw
                // object that the pass-through models send.
                PlanDetailResBean bean1= JSON.parseObject(bean.getContent(),PlanDetailResBean.class);
                presenter.onSuccess(bean1);
            }

            @Override
            public void onBusinessFailed(String code, String msg) {
               presenter.onBusinessFailed(code,msg);
            }

            @Override
            public void onHttpFailure(String msg) {
               presenter.onHttpFailure(msg);
            }
        });
    }
}
