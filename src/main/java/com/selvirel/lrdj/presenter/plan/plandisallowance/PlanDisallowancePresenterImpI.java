/*
 * Contract the view layer calls to start a plan disallowance request.
 */
package com.selvirel.lrdj.presenter.plan.plandisallowance;

import com.loopj.android.http.RequestParams;

public interface PlanDisallowancePresenterImpI {
    public void PlanDisallowanceP(RequestParams requestParams);
}
