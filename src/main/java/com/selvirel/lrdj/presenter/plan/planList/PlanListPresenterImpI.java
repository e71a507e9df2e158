/*
 * Contract the plan list screen calls with its request params.
 */
package com.selvirel.lrdj.presenter.plan.planList;

import com.loopj.android.http.RequestParams;

public interface PlanListPresenterImpI {
    void getPlanListP(RequestParams requestParams);
}
