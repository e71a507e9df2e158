/*
 * Submits a plan check through PlanCheckModel and relays the outcome to the plan detail view, the
 * same view PlanDetailPresenter reports to. The success object is forwarded as-is, with no cast or
 * check, so the view decides what it holds.
 */
package com.selvirel.lrdj.presenter.plan.plancheck;

import android.content.Context;

import com.selvirel.lrdj.model.plan.plancheck.PlanCheckModel;
import com.selvirel.lrdj.model.plan.plancheck.PlanCheckModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.plan.detail.PlanDetailViewImpI;
import com.loopj.android.http.RequestParams;

public class PlanCheckPresenter extends BasePresenter implements PlanCheckPresenterImpI {
    private PlanDetailViewImpI planDetailViewImpI;
    private PlanCheckModelImpI planCheckModelImpI;
    private Context context;

    public PlanCheckPresenter(Context context, PlanDetailViewImpI planDetailViewImpI) {
        this.context = context;
        this.planDetailViewImpI = planDetailViewImpI;
        planCheckModelImpI = new PlanCheckModel(context);
    }

    @Override
    public void setPlanCheckP(RequestParams requestParams) {
        // Each of the three model callbacks maps to exactly one view method.
        planCheckModelImpI.setPlanCheckM(requestParams, new PresenterImpl() {
            @Override
            public void onSuccess(Object object) {
                planDetailViewImpI.onPlanCheckSuccess(object);
            }

            @Override
            public void onBusinessFailed(String retStatus, String retInfo) {
                planDetailViewImpI.onPlanCheckFailed(retStatus, retInfo);
            }

            @Override
            public void onHttpFailure(String errorMessage) {
                planDetailViewImpI.onHttpFailed(errorMessage);
            }
        });
    }
}
