/*
 * Declares the disallowance call, which takes request parameters and reports the outcome to a
 * presenter.
 */
package com.selvirel.lrdj.model.plan.plandisallowance;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface PlanDisallowanceModelImpI {
    void PlanDisallowanceM(RequestParams requestParams,PresenterImpl presenter);
}
