/*
 * Fetches the illustrated list: sends the request through HttpUtils, parses the success content
 * into an IllustratedListResBean, copies the response's total count onto it, and hands it to the
 * presenter. Transport and business failures are forwarded to the presenter unchanged.
 */
package com.selvirel.lrdj.model.Illustrated.IllustratedList;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.Illustrated.IllustratedList.IllustratedListResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class IllustratedListModel extends BaseModle implements IllustratedListModelImpI{
    private Context context;
    public IllustratedListModel(Context context){
        this.context=context;
    }
    /**
     * Only starts the request; outcomes arrive through the callbacks below.
     */
    @Override
    public void getIllustratedListM(RequestParams requestParams, final PresenterImpl presenter) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100160011",requestParams, new HttpModleImpI() {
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
                ContentResBean resBean = (ContentResBean) obj;
                IllustratedListResBean illustratedListResBean = JSON.parseObject(resBean.getContent(), IllustratedListResBean.class);
                // The total count comes from the response wrapper rather than the parsed content,
                // so it is copied onto the bean before the presenter sees it.
                illustratedListResBean.setTotleCount(resBean.getTotleCount());
                presenter.onSuccess(illustratedListResBean);
            }
        });
    }
}
