/*
 * Adds a weekday slot and a date to the inherited relId, optId, optName and optMemo fields, so one
 * weekly plan target can be placed on a specific day.
 */
package com.selvirel.lrdj.beans.plan.plandetail;

/**
 * 周计划每日项：目标项字段之外，planWeek 为 "1".."5"（周一至周五），planDate 为日期
 */
public class PlanDetailCustomListItem extends PlanDetailTargetListItem {

    private String planWeek;

    private String planDate;

    public String getPlanWeek() {
        return planWeek;
    }

    public void setPlanWeek(String planWeek) {
        this.planWeek = planWeek;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

}
