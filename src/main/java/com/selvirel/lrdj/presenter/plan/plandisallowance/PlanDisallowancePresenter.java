/*
 * Relays a plan disallowance request from the view to the model and routes the answer back to the
 * same view. The presenter keeps no per-request state, so PlanDisallowanceP can be called
 * repeatedly. Each call hands the caller's RequestParams to the model along with a fresh callback,
 * and each of that callback's three outcomes maps onto its own view method.
 */
package com.selvirel.lrdj.presenter.plan.plandisallowance;

import android.content.Context;

import com.selvirel.lrdj.model.plan.plandisallowance.PlanDisallowanceModel;
import com.selvirel.lrdj.model.plan.plandisallowance.PlanDisallowanceModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.plan.plandisallowance.PlandisallowanceViewImpI;
import com.loopj.android.http.RequestParams;

public class PlanDisallowancePresenter extends BasePresenter implements PlanDisallowancePresenterImpI {
    private Context context;
    private PlandisallowanceViewImpI plandisallowanceViewImpI;
    private PlanDisallowanceModelImpI planDisallowanceModelImpI;
    /**
     * The model is built here from the same context, so this presenter uses one model for its
     * whole life.
     */
    public PlanDisallowancePresenter(Context context, PlandisallowanceViewImpI plandisallowanceViewImpI) {
        this.context = context;
        this.plandisallowanceViewImpI = plandisallowanceViewImpI;
        planDisallowanceModelImpI = new PlanDisallowanceModel(this.context);
    }

    @Override
    public void PlanDisallowanceP(RequestParams requestParams) {
        planDisallowanceModelImpI.PlanDisallowanceM(requestParams, new PresenterImpl() {
            @Override
            public void onSuccess(Object t) {
                plandisallowanceViewImpI.onPlanDisallowanceSuccess(t);
            }

            @Override
            public void onBusinessFailed(String code, String tip) {
                plandisallowanceViewImpI.onPlanDisallowanceFailed(code,tip);
            }

            @Override
            public void onHttpFailure(String tip) {
                // HTTP failures go to onHttpFailed rather than the disallowance-specific failure
                // method, and the plan update presenter uses that same view method.
                plandisallowanceViewImpI.onHttpFailed(tip);
            }
        });

    }
}
