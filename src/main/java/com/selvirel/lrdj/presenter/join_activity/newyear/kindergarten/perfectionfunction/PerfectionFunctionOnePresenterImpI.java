/*
 * Submits the "function one" information with request code "DJ260ACTOBJ1U" through the shared
 * HttpUtils instance and tells the same PerfectionFunctionInformationViewI type used by the fetch
 * presenter. The success payload is ignored, and the view's no-argument
 * onPerfectionFunctionOneSuccess is called. Server failures pass on their code and message, and
 * HTTP failures go to onHttpFailed.
 */
package com.selvirel.lrdj.presenter.join_activity.newyear.kindergarten.perfectionfunction;

import android.content.Context;

import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.view.join_activity.newyear.kindergarten.PerfectionFunction.PerfectionFunctionInformationViewI;
import com.loopj.android.http.RequestParams;

public class PerfectionFunctionOnePresenterImpI implements PerfectionFunctionOnePresenterI{
    private PerfectionFunctionInformationViewI perfectionFunctionInformationViewI;
    private Context context;

    public PerfectionFunctionOnePresenterImpI(Context context, PerfectionFunctionInformationViewI perfectionFunctionInformationViewI) {
        this.context = context;
        this.perfectionFunctionInformationViewI = perfectionFunctionInformationViewI;

    }

    @Override
    public void addPerfectionFunctionOne(RequestParams requestParams) {
        HttpUtils.getInstance().requestDataParams(context, "DJ260ACTOBJ1U", requestParams, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object obj) {
                // This no-argument overload marks a finished submit, while the fetch presenter
                // calls the overload that takes the loaded bean.
                perfectionFunctionInformationViewI.onPerfectionFunctionOneSuccess();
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
