/*
 * Carries one target row of a weekly plan as plain strings with getters and setters.
 * PlanDetailCustomListItem extends it with day fields, so any field added or renamed here also
 * changes that type.
 */
package com.selvirel.lrdj.beans.plan.plandetail;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 周计划目标项：relId 为计划内条目 ID，optMemo 为可编辑内容
 */
public class PlanDetailTargetListItem extends BaseBean {

    private String relId;

    private String optId;

    private String optName;

    private String optMemo;

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public String getOptId() {
        return optId;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }

    public String getOptName() {
        return optName;
    }

    public void setOptName(String optName) {
        this.optName = optName;
    }

    public String getOptMemo() {
        return optMemo;
    }

    public void setOptMemo(String optMemo) {
        this.optMemo = optMemo;
    }

}
