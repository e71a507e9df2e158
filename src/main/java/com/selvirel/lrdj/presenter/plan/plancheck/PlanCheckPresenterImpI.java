/*
 * Contract the plan detail screen calls to submit a plan check.
 */
package com.selvirel.lrdj.presenter.plan.plancheck;

import com.loopj.android.http.RequestParams;

public interface PlanCheckPresenterImpI {
    void setPlanCheckP(RequestParams requestParams);
}
