/*
 * Declares the plan-check call, which reports its outcome to the given presenter.
 */
package com.selvirel.lrdj.model.plan.plancheck;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface PlanCheckModelImpI {
   void setPlanCheckM(RequestParams requestParams, PresenterImpl presenter);
}
