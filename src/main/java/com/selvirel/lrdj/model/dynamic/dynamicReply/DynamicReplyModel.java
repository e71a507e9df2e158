/*
 * Requests dynamic reply data with caller-built parameters and returns a DynamicReplyResBean to
 * the presenter. On success it logs the total count and the raw JSON, parses the content with
 * fastjson, and copies the total count from the response envelope onto the bean before delivering
 * it. Transport and business failures are forwarded unchanged.
 */
package com.selvirel.lrdj.model.dynamic.dynamicReply;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.dynamic.dynamicReply.DynamicReplyResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class DynamicReplyModel extends BaseModle implements DynamicReplyModelImpI{
    private Context context;
    public DynamicReplyModel(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void getDynamicReplyM(RequestParams requestParams, final PresenterImpl presenter) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100010060", requestParams, new HttpModleImpI() {

            @Override
            public void onBusinessSuccess(Object obj) {
                ContentResBean contentResBean = (ContentResBean) obj;
                // Joins the count and the raw content with ":Json:", so a count of 12 logs as
                // "12:Json:" followed by the JSON text.
                MyLog.log(contentResBean.getTotleCount()+":Json:"+contentResBean.getContent());
                DynamicReplyResBean dynamicReplyResBean = JSON.parseObject(contentResBean.getContent(), DynamicReplyResBean.class);
                // The count comes from the ContentResBean, not from the parsed JSON, and is
                // attached so the presenter receives both in one object.
                dynamicReplyResBean.setTotleCount(contentResBean.getTotleCount());
                presenter.onSuccess(dynamicReplyResBean);
            }

            @Override
            public void onHttpFailure(String msg) {
                presenter.onHttpFailure(msg);

            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                presenter.onBusinessFailed(retCode, retMsg);

            }
        });
    }
}
