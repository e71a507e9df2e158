/*
 * Submits a plan-disallowance request under its own code through HttpUtils and passes the raw
 * success object, the business failure code and message, or the HTTP failure message straight to
 * the presenter.
 */
package com.selvirel.lrdj.model.plan.plandisallowance;

import android.content.Context;

import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class PlanDisallowanceModel extends BaseModle implements PlanDisallowanceModelImpI{
    /**
     * Stored once and reused as the first argument of every request.
     */
    private Context context;
    public PlanDisallowanceModel(Context context){
        this.context = context;
    }
    @Override
    public void PlanDisallowanceM(RequestParams requestParams,final PresenterImpl presenter){
        HttpUtils.getInstance().requestDataParams(context, "DJ100120110", requestParams, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object o) {
                presenter.onSuccess(o);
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
