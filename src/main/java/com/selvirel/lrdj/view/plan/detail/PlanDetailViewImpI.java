package com.selvirel.lrdj.view.plan.detail;

import com.selvirel.lrdj.beans.plan.plandetail.PlanDetailResBean;
import com.selvirel.lrdj.beans.plan.plandetail.PlanDetailTargetListItem;
import com.selvirel.lrdj.beans.plan.plandetail.WeekListBean;
import com.selvirel.lrdj.view.BaseViewImpl;

import java.util.List;

/**
 * View callbacks for the plan detail screen. Loading the plan returns week content and a target
 * list, and submitting a review has its own pair. Each action has a success and a failure path.
 */
public interface PlanDetailViewImpI extends BaseViewImpl {
    /**
     * @function
     *            周计划详情成功回调
     * @param planDetailResBean
     * 				周计划详情成功返回
     * @param weekListBean
     * 				周内容
     * @param targetList
     * 				目标清单
     */
    public void onPlanDetailSuccess(PlanDetailResBean planDetailResBean,WeekListBean weekListBean,List<PlanDetailTargetListItem> targetList);

    /**
     * @function
     *            周计划详情失败回调
     * @param code
     * 				错误码
     * @param msg
     * 				错误信息
     */
    public void onPlanDetailFailed(String code,String msg);

    /**
     * @function
     *            审阅周计划成功回调
     * @param bean
     * 				成功
     */
    public void onPlanCheckSuccess(Object bean);

    /**
     * @function
     *            审阅周计划失败回调
     * @param code
     * 				错误码
     * @param msg
     * 				错误信息
     */
    public void onPlanCheckFailed(String code,String msg);
}
