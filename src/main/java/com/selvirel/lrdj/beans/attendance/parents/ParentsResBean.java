/*
 * Parent leave response holding today's date and status, a record time and a list of leave detail
 * items; it extends BaseBean directly rather than ResponseBean.
 */
package com.selvirel.lrdj.beans.attendance.parents;

import com.selvirel.lrdj.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 家长假条
 */
public class ParentsResBean extends BaseBean implements Serializable{

    private String today ;// 今天
    /**
     * Free text; no allowed status values are enforced here.
     */
    private String todayStatus ;
    private String recoredTime ;
    /**
     * Null until setLeaveDeatail is called, and the setter keeps the given list reference, so
     * later changes by the caller show through.
     */
    private List<ParentsItemBean> leaveDeatail ;


    public String getRecoredTime() {
        return recoredTime;
    }

    public void setRecoredTime(String recoredTime) {
        this.recoredTime = recoredTime;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getTodayStatus() {
        return todayStatus;
    }

    public void setTodayStatus(String todayStatus) {
        this.todayStatus = todayStatus;
    }

    public List<ParentsItemBean> getLeaveDeatail() {
        return leaveDeatail;
    }

    public void setLeaveDeatail(List<ParentsItemBean> leaveDeatail) {
        this.leaveDeatail = leaveDeatail;
    }
}
