/*
 * Holds the fields of one plan detail result on top of ResponseBean: ids, a name, start and end
 * dates, a verification status, two item lists and two more strings. Every field is a plain holder
 * with no checks. Each field stays null until its setter runs, and each setter accepts null or any
 * text.
 */
package com.selvirel.lrdj.beans.plan.plandetail;

import com.selvirel.lrdj.beans.ResponseBean;

import java.util.List;

/**
 * 计划详情返回结果
 */
public class PlanDetailResBean extends ResponseBean {

    private String planId;
    private String tmpId;
    private String planName;
    /**
     * Dates are kept as raw strings; nothing here parses them or checks that startDate comes
     * before endDate.
     */
    private String startDate;
    private String endDate;
    private String verifyStatus;
    /**
     * The getter hands back this same list object, not a copy, so changes a caller makes to it
     * show through later calls to getTargetList.
     */
    private List<PlanDetailTargetListItem> targetList;
    /**
     * As with targetList, the stored reference is returned as is, and it is null until
     * setCustomList is called.
     */
    private List<PlanDetailCustomListItem> customList;
    private String optIds;
    private String logDesc;

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getTmpId() {
        return tmpId;
    }

    public void setTmpId(String tmpId) {
        this.tmpId = tmpId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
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

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public List<PlanDetailTargetListItem> getTargetList() {
        return targetList;
    }

    public void setTargetList(List<PlanDetailTargetListItem> targetList) {
        this.targetList = targetList;
    }

    public List<PlanDetailCustomListItem> getCustomList() {
        return customList;
    }

    public void setCustomList(List<PlanDetailCustomListItem> customList) {
        this.customList = customList;
    }

    public String getOptIds() {
        return optIds;
    }

    public void setOptIds(String optIds) {
        this.optIds = optIds;
    }

    public String getLogDesc() {
        return logDesc;
    }

    public void setLogDesc(String logDesc) {
        this.logDesc = logDesc;
    }
}
