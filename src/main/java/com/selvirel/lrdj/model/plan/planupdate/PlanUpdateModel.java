/*
 * Sends a plan-update request through HttpUtils with its own fixed code and forwards the unparsed
 * success object, or either kind of failure, to the presenter.
 */
package com.selvirel.lrdj.model.plan.planupdate;

import android.content.Context;

import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class PlanUpdateModel extends BaseModle implements PlanUpdateModelImpI{
    /**
     * Kept from the constructor, and each request is issued with it.
     */
    private Context context;
    public PlanUpdateModel(Context context){
        this.context=context;
    }
    @Override
    public void PlanUpdateM(RequestParams requestParams,final PresenterImpl presenter){
        // Only the code string differs from the plan-check and disallowance models, and the
        // callbacks relay every outcome without transforming it.
        HttpUtils.getInstance().requestDataParams(context, "DJ100120090", requestParams, new HttpModleImpI() {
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
