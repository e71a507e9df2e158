/*
 * Contract for starting a plan update request with caller-built parameters.
 */
package com.selvirel.lrdj.presenter.plan.planupdate;

import com.loopj.android.http.RequestParams;

public interface PlanUpdatePreatnterImpI {
    public void getPlanUpdateP(RequestParams requestParams);
}
