/*
 * Describes one weekly plan in a list: its id and name, its class, a photo, when it was added, its
 * review state and the date range it covers. Every field is a string, so callers must parse the
 * dates and compare verifyStatus as text.
 */
package com.selvirel.lrdj.beans.plan.planlist;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 周计划列表项：verifyStatus 为 10 未提交、20 未审核、30 未通过、40 已通过
 */
public class PlanListItem extends BaseBean {

    private String planId;

    private String planName;

    private String className;

    private String userPhoto;

    private String addDate;

    /**
     * Held as text, so checks must use string equality with "10", "20", "30" or "40"; a null value
     * matches none of them.
     */
    private String verifyStatus;

    private String startDate;

    private String endDate;

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

}
