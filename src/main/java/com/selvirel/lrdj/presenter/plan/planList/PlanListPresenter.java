/*
 * Loads a list of plans through PlanListModel and reports the result to the plan list view. The
 * model is built in the constructor from the same context and calls back through PresenterImpl.
 * This presenter checks that the list has entries, converts the total count from a string, and
 * picks the view callback.
 */
package com.selvirel.lrdj.presenter.plan.planList;

import android.content.Context;

import com.selvirel.lrdj.beans.plan.planlist.PlanListResBean;
import com.selvirel.lrdj.model.plan.planList.PlanListModel;
import com.selvirel.lrdj.model.plan.planList.PlanListModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.plan.list.PlanListViewImpI;
import com.loopj.android.http.RequestParams;

public class PlanListPresenter extends BasePresenter implements PlanListPresenterImpI {
    private PlanListViewImpI planListViewImpI;
    private PlanListModelImpI planListModelImpI;
    private Context context;

    public PlanListPresenter(Context context, PlanListViewImpI planListViewImpI) {
        this.context = context;
        this.planListViewImpI = planListViewImpI;
        planListModelImpI = new PlanListModel(context);
    }

    @Override
    public void getPlanListP(RequestParams requestParams) {
        planListModelImpI.getPlanListM(requestParams, new PresenterImpl() {
            @Override
            public void onSuccess(Object object) {
                try {
                    PlanListResBean planListResBean = (PlanListResBean) object;
                    // A null bean or an empty plan list is reported as failure "-1". A null plan
                    // list throws here and is handled by the catch below.
                    if (null != planListResBean&&planListResBean.getPlanList().size()>0) {
                        int total = 0;
                        // A totleCount of "37" gives a total of 37, and null or "" leaves it at 0.
                        // A non-numeric string makes parseInt throw, which the catch reports as a
                        // failure.
                        if(null!=planListResBean.getTotleCount()&&!"".equals(planListResBean.getTotleCount())){
                            total=Integer.parseInt(planListResBean.getTotleCount());
                        }
                        planListViewImpI.onPlanListSuccess(planListResBean, total);
                    } else {
                        planListViewImpI.onPlanListFailed("-1", "返回数据为空");
                    }
                }catch (Exception e){
                    planListViewImpI.onPlanListFailed("-1", "Page转换异常");
                }
            }
            // Business and HTTP failures go to the view unchanged.
            @Override
            public void onBusinessFailed(String retStatus, String retInfo) {
                planListViewImpI.onPlanListFailed(retStatus, retInfo);
            }
            @Override
            public void onHttpFailure(String errorMessage) {
                planListViewImpI.onHttpFailed(errorMessage);
            }
        });
    }
}
