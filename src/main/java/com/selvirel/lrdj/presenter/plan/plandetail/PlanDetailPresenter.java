/*
 * Loads a plan's detail through PlanDetailModel and reshapes it for the plan detail view. On
 * success, the custom items are sorted into five week lists held in a WeekListBean. The target
 * list is passed on untouched, and the view receives the original bean, the week lists and the
 * targets in one call. Failures, including a null reply, go to the view's plan-check failure and
 * HTTP failure methods, which it shares with PlanCheckPresenter.
 */
package com.selvirel.lrdj.presenter.plan.plandetail;

import android.content.Context;

import com.selvirel.lrdj.beans.plan.plandetail.PlanDetailCustomListItem;
import com.selvirel.lrdj.beans.plan.plandetail.PlanDetailResBean;
import com.selvirel.lrdj.beans.plan.plandetail.PlanDetailTargetListItem;
import com.selvirel.lrdj.beans.plan.plandetail.WeekListBean;
import com.selvirel.lrdj.model.plan.plandetail.PlanDetailModel;
import com.selvirel.lrdj.model.plan.plandetail.PlanDetailModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.plan.detail.PlanDetailViewImpI;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class PlanDetailPresenter extends BasePresenter implements PlanDetailPresenterImpI {
    private PlanDetailViewImpI planDetailViewImpI;
    private PlanDetailModelImpI planDetailModelImpI;
    private Context context;

    public PlanDetailPresenter(Context context, PlanDetailViewImpI planDetailViewImpI) {
        this.context = context;
        this.planDetailViewImpI = planDetailViewImpI;
        planDetailModelImpI = new PlanDetailModel(context);
    }

    @Override
    public void getPlanDetailP(RequestParams requestParams) {
        planDetailModelImpI.getPlanDetailM(requestParams, new PresenterImpl() {
            @Override
            public void onSuccess(Object object) {
                PlanDetailResBean planDetailResBean = (PlanDetailResBean) object;
                if (null != planDetailResBean) {
                    List<PlanDetailTargetListItem> targetListItemList = planDetailResBean.getTargetList();
                    List<PlanDetailCustomListItem> customListItemList = planDetailResBean.getCustomList();
                    // All five lists are created and set even when there are no custom items, so
                    // the view always gets five non-null lists.
                    WeekListBean weekListBean = new WeekListBean();
                    List<PlanDetailCustomListItem> weekOneTarget = new ArrayList<>();
                    List<PlanDetailCustomListItem> weekTwoTarget = new ArrayList<>();
                    List<PlanDetailCustomListItem> weekThreeTarget = new ArrayList<>();
                    List<PlanDetailCustomListItem> weekFourTarget = new ArrayList<>();
                    List<PlanDetailCustomListItem> weekFiveTarget = new ArrayList<>();
                    if (customListItemList != null && customListItemList.size() > 0) {
                        // Items are sorted by their planWeek string. For weeks "1", "3", "1", "7",
                        // weekOne gets two items, weekThree gets one, and the "7" item is dropped.
                        // Because equals is called on planWeek, each item needs a non-null
                        // planWeek.
                        for (PlanDetailCustomListItem planDetailCustomListItem : customListItemList) {
                            if (planDetailCustomListItem.getPlanWeek().equals("1")) {
                                weekOneTarget.add(planDetailCustomListItem);
                            } else if (planDetailCustomListItem.getPlanWeek().equals("2")) {
                                weekTwoTarget.add(planDetailCustomListItem);
                            } else if (planDetailCustomListItem.getPlanWeek().equals("3")) {
                                weekThreeTarget.add(planDetailCustomListItem);
                            } else if (planDetailCustomListItem.getPlanWeek().equals("4")) {
                                weekFourTarget.add(planDetailCustomListItem);
                            } else if (planDetailCustomListItem.getPlanWeek().equals("5")) {
                                weekFiveTarget.add(planDetailCustomListItem);
                            }
                        }
                    }
                    weekListBean.setWeekOne(weekOneTarget);
                    weekListBean.setWeekTwo(weekTwoTarget);
                    weekListBean.setWeekThree(weekThreeTarget);
                    weekListBean.setWeekFour(weekFourTarget);
                    weekListBean.setWeekFive(weekFiveTarget);
                    // The targets are handed over as the model returned them, so they may be null.
                    planDetailViewImpI.onPlanDetailSuccess(planDetailResBean, weekListBean, targetListItemList);
                } else {
                    // A null reply reuses the plan-check failure callback with status "-1".
                    planDetailViewImpI.onPlanCheckFailed("-1", "数据为空");
                }
            }

            // Business and HTTP failures are forwarded unchanged.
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
