/*
 * Contract the plan detail screen calls to request a plan's detail.
 */
package com.selvirel.lrdj.presenter.plan.plandetail;

import com.loopj.android.http.RequestParams;

public interface PlanDetailPresenterImpI {
    void getPlanDetailP(RequestParams requestParams);
}
