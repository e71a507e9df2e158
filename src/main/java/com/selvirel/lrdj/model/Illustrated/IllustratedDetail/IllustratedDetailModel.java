/*
 * Fetches illustrated detail data through the shared HttpUtils instance and relays the outcome to
 * the given presenter. Success content is parsed from JSON into an IllustratedDetailResBean, and a
 * null parse result is turned into a business failure instead.
 */
package com.selvirel.lrdj.model.Illustrated.IllustratedDetail;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.Illustrated.IllustratedDetail.IllustratedDetailResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class IllustratedDetailModel extends BaseModle implements IllustratedDetailModelImpI{
    private Context context;
    public IllustratedDetailModel(Context context){
        this.context=context;
    }
    /**
     * Only starts the request; the presenter learns the outcome through the callbacks below.
     */
    @Override
    public void getIllustratedDetailM(RequestParams requestParams,final PresenterImpl presenter) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100160010",requestParams, new HttpModleImpI() {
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
                // Assumes the success payload is a ContentResBean whose content holds JSON text.
                ContentResBean resBean = (ContentResBean) obj;
                IllustratedDetailResBean illustratedDetailResBean = JSON.parseObject(resBean.getContent(), IllustratedDetailResBean.class);
                // Calling this callback's own onBusinessFailed makes a null parse reach the
                // presenter as code "-1" with a fixed message; the return stops onSuccess from
                // also firing.
                if (illustratedDetailResBean == null) {
                    onBusinessFailed("-1", "数据相应有误");
                    return;
                }
                presenter.onSuccess(illustratedDetailResBean);
            }
        });
    }
}
