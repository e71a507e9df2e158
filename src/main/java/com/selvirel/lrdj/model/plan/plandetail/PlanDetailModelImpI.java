/*
 * Declares the plan-detail fetch, which delivers its parsed result or a failure to the given
 * presenter.
 */
package com.selvirel.lrdj.model.plan.plandetail;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface PlanDetailModelImpI {
    void getPlanDetailM(RequestParams requestParams, PresenterImpl presenter);
}
