/*
 * Carries two string fields, a plan id and a verification status, on top of what RequestBean
 * holds; each getter returns exactly what its setter last stored, with no checks.
 */
package com.selvirel.lrdj.beans.plan.plancheck;

import com.selvirel.lrdj.beans.RequestBean;

/**
 * @描述: 审核计划打点请求
 */
public class PlanCheckReqBean extends RequestBean {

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
