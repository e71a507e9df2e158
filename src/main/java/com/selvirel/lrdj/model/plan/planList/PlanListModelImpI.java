/*
 * Declares the plan list fetch; the presenter argument receives the parsed list or the failure.
 */
package com.selvirel.lrdj.model.plan.planList;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface PlanListModelImpI {
    void getPlanListM(RequestParams requestParams, PresenterImpl plenterimpl);
}
