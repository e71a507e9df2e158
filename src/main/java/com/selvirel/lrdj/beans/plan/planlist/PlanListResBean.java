/*
 * Holds a plan list result on top of ResponseBean: a count, a list of PlanListItem entries, and
 * two pairs of start and end date strings labelled Last and Next.
 */
package com.selvirel.lrdj.beans.plan.planlist;

import com.selvirel.lrdj.beans.ResponseBean;

import java.util.List;

/**
 * 计划列表返回结果
 */
public class PlanListResBean extends ResponseBean {

    /**
     * The count is a string set separately from planList, so nothing keeps it equal to the size of
     * planList.
     */
    private String totleCount;
    private List<PlanListItem> planList;
    /**
     * The Last and Next date pairs are stored as given; this class neither parses them nor relates
     * them to the dates of the listed plans.
     */
    private String startDateLast;
    private String endDateLast;
    private String startDateNext;
    private String endDateNext;

    public String getTotleCount() {
        return totleCount;
    }

    public void setTotleCount(String totleCount) {
        this.totleCount = totleCount;
    }

    public List<PlanListItem> getPlanList() {
        return planList;
    }

    public void setPlanList(List<PlanListItem> planList) {
        this.planList = planList;
    }

    public String getStartDateLast() {
        return startDateLast;
    }

    public void setStartDateLast(String startDateLast) {
        this.startDateLast = startDateLast;
    }

    public String getEndDateLast() {
        return endDateLast;
    }

    public void setEndDateLast(String endDateLast) {
        this.endDateLast = endDateLast;
    }

    public String getStartDateNext() {
        return startDateNext;
    }

    public void setStartDateNext(String startDateNext) {
        this.startDateNext = startDateNext;
    }

    public String getEndDateNext() {
        return endDateNext;
    }

    public void setEndDateNext(String endDateNext) {
        this.endDateNext = endDateNext;
    }
}
