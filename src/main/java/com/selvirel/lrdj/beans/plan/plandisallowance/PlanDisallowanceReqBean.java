/*
 * Carries the same two string fields as the plan check request, a plan id and a verification
 * status, on top of what RequestBean holds; no value is checked.
 */
package com.selvirel.lrdj.beans.plan.plandisallowance;

import com.selvirel.lrdj.beans.RequestBean;

/**
 * @描述: 否决计划打点请求
 */
public class PlanDisallowanceReqBean extends RequestBean {

    private String planId;

    private String verifyStatus;

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
