/*
 * Fetches the "function one" information with request code "DJ260ACT000Q" and gives the parsed
 * GetSchoolFunctionResponseBean to the PerfectionFunctionInformationViewI. A null payload and a
 * null parse result both end in onPerfectionFunctionOneFailed with "-1" and "HTTP NO DATA". Server
 * failures pass on the server's code. HTTP failures go to the separate onHttpFailed callback
 * rather than to the failure callback with an empty code.
 */
package com.selvirel.lrdj.presenter.join_activity.newyear.kindergarten.getPerfectionFunctionOne;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.join_activity.GetSchoolFunctionResponseBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.view.join_activity.newyear.kindergarten.PerfectionFunction.PerfectionFunctionInformationViewI;
import com.loopj.android.http.RequestParams;

public class GetPerfectionFuncetionOneImpI implements GetPerfectionFuncetionOneI{

    /**
     * Both fields are public, so other code can read or replace them after construction.
     */
    public PerfectionFunctionInformationViewI perfectionFunctionInformationViewI;
    public Context context;

    public GetPerfectionFuncetionOneImpI(Context context, PerfectionFunctionInformationViewI perfectionFunctionInformationViewI) {
        this.context = context;
        this.perfectionFunctionInformationViewI = perfectionFunctionInformationViewI;
    }
    @Override
    public void getGetPerfectionFuncetionOne(RequestParams params) {
        HttpUtils.getInstance().requestDataParams(
                context, "DJ260ACT000Q", params, new HttpModleImpI() {
                    @Override
                    public void onBusinessSuccess(Object obj) {
                        // A null payload is reported as no data and is never cast.
                        if(obj!=null){
                            ContentResBean contentResBean =(ContentResBean) obj;
                            // Unlike the list and detail presenters, this callback has no
                            // try/catch, so a failed cast or parse throws out of onBusinessSuccess
                            // to its caller.
                            GetSchoolFunctionResponseBean schoolFunctionResponseBean = JSON.parseObject(contentResBean.getContent(), GetSchoolFunctionResponseBean.class);
                            // A null bean, as parseObject yields for null content, is reported the
                            // same way as a null payload.
                            if(schoolFunctionResponseBean!=null){
                                perfectionFunctionInformationViewI.onGetPerfectionFunctionOneSuccess(schoolFunctionResponseBean);
                            }else{
                                perfectionFunctionInformationViewI.onPerfectionFunctionOneFailed("-1", "HTTP NO DATA");
                            }
                        }else{
                            perfectionFunctionInformationViewI.onPerfectionFunctionOneFailed("-1", "HTTP NO DATA");
                        }
                    }

                    @Override
                    public void onBusinessFailed(String retCode, String retMsg) {
                        perfectionFunctionInformationViewI.onPerfectionFunctionOneFailed(retCode, retMsg);
                    }

                    @Override
                    public void onHttpFailure(String msg) {
                        perfectionFunctionInformationViewI.onHttpFailed(msg);
                    }
                });
    }
}
