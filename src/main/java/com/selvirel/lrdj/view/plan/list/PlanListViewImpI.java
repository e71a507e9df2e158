/*
 * Callbacks for loading the plan list: success passes the parsed response and the action type of
 * the request, failure an error code and message.
 */
package com.selvirel.lrdj.view.plan.list;

import com.selvirel.lrdj.beans.plan.planlist.PlanListResBean;
import com.selvirel.lrdj.view.BaseViewImpl;

/**
 * 列表对外接口
 */
public interface PlanListViewImpI extends BaseViewImpl {
	void onPlanListSuccess(PlanListResBean info, int actionType);

	void onPlanListFailed(String errorCode, String msg);
}
