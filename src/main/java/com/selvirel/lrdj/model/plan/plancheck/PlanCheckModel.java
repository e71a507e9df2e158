/*
 * Sends one plan-check request through the shared HttpUtils instance and relays whichever of the
 * three callback outcomes arrives to the presenter passed in, leaving the response object
 * unchanged.
 */
package com.selvirel.lrdj.model.plan.plancheck;

import android.content.Context;

import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class PlanCheckModel extends BaseModle implements PlanCheckModelImpI{
    /**
     * Held from construction and handed to every request this model makes.
     */
    private Context context;
    public PlanCheckModel(Context context){
        this.context=context;
    }
    @Override
    public void setPlanCheckM(RequestParams requestParams,final PresenterImpl presenter){
        // The code string selects the server operation, and the callback maps success, business
        // failure and HTTP failure one-to-one onto the presenter's matching methods.
        HttpUtils.getInstance().requestDataParams(context, "DJ100120100", requestParams, new HttpModleImpI() {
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
