/*
 * Callbacks the comment screen implements: one result pair for submitting a disallowance comment,
 * another for a plan update.
 */
package com.selvirel.lrdj.view.plan.plandisallowance;

import com.selvirel.lrdj.view.BaseViewImpl;

/**
 * 点评界面接口
 */
public interface PlandisallowanceViewImpI extends BaseViewImpl {
	void onPlanDisallowanceSuccess(Object info);

	void onPlanDisallowanceFailed(String errorCode, String msg);

	void onPlanUpdateSuccess(Object info);

	void onPlanUpdateFailed(String errorCode, String msg);
}
