/*
 * Sends a plan update request through PlanUpdateModel and reports the outcome to a view typed as
 * PlandisallowanceViewImpI, the same view interface the disallowance presenter uses.
 * getPlanUpdateP passes the caller's RequestParams on unchanged. The callback forwards three
 * outcomes to separate view methods: success payloads, business failures with their code and tip,
 * and HTTP failures.
 */
package com.selvirel.lrdj.presenter.plan.planupdate;

import android.content.Context;

import com.selvirel.lrdj.model.plan.planupdate.PlanUpdateModel;
import com.selvirel.lrdj.model.plan.planupdate.PlanUpdateModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.plan.plandisallowance.PlandisallowanceViewImpI;
import com.loopj.android.http.RequestParams;

public class PlanUpdatePreatnter extends BasePresenter implements PlanUpdatePreatnterImpI{
    private Context context;
    private PlandisallowanceViewImpI plandisallowanceViewImpI;
    private PlanUpdateModelImpI planUpdateModelImpI;
    public PlanUpdatePreatnter(Context context, PlandisallowanceViewImpI planUpdatePreatnterImpI) {
        this.context = context;
        this.plandisallowanceViewImpI = planUpdatePreatnterImpI;
        planUpdateModelImpI = new PlanUpdateModel(context);
    }

    @Override
    public void getPlanUpdateP(RequestParams requestParams) {
        planUpdateModelImpI.PlanUpdateM(requestParams, new PresenterImpl() {
            @Override
            public void onSuccess(Object t) {
                // The payload is passed on as a raw Object, so any cast to a concrete bean is left
                // to the view.
                plandisallowanceViewImpI.onPlanUpdateSuccess(t);
            }

            @Override
            public void onBusinessFailed(String code, String tip) {
                plandisallowanceViewImpI.onPlanUpdateFailed(code,tip);
            }

            @Override
            public void onHttpFailure(String tip) {
                plandisallowanceViewImpI.onHttpFailed(tip);
            }
        });
    }
}
