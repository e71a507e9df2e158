/*
 * Declares the plan-update call, taking request parameters and a presenter that receives the
 * result.
 */
package com.selvirel.lrdj.model.plan.planupdate;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface PlanUpdateModelImpI {
    void PlanUpdateM(RequestParams requestParams,PresenterImpl presenter);
}
