/*
 * One kindergarten attendance summary: a full-attendance flag, check-in and not-in-kindergarten
 * rates, a date, a weekday and an attendance flag, plus a list of attendance items. Rates and
 * flags arrive as ready-made strings, so nothing here computes, rounds or checks them against
 * attendData.
 */
package com.selvirel.lrdj.beans.attendances.kindergarten;

import com.selvirel.lrdj.beans.BaseBean;

import java.util.List;

public class AttendanceKindergartenResBean extends BaseBean {
    //是否全勤 0==否 1==是
    private String fullFlag;
    //打卡率
    private String inRate;
    //不在园率
    private String outRate;
    private String attendDate;
    private String week;
    /**
     * A separate flag from fullFlag; neither value is derived from the other.
     */
    private String attendFlag;
    /**
     * Null until set, and never checked against inRate or outRate.
     */
    private List<AttendanceKindergartenItemBean> attendData;

    public String getAttendFlag() {
        return attendFlag;
    }

    public void setAttendFlag(String attendFlag) {
        this.attendFlag = attendFlag;
    }

    public String getFullFlag() {
        return fullFlag;
    }

    public void setFullFlag(String fullFlag) {
        this.fullFlag = fullFlag;
    }

    public String getInRate() {
        return inRate;
    }

    public void setInRate(String inRate) {
        this.inRate = inRate;
    }

    public String getOutRate() {
        return outRate;
    }

    public void setOutRate(String outRate) {
        this.outRate = outRate;
    }

    public String getAttendDate() {
        return attendDate;
    }

    public void setAttendDate(String attendDate) {
        this.attendDate = attendDate;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public List<AttendanceKindergartenItemBean> getAttendData() {
        return attendData;
    }

    public void setAttendData(List<AttendanceKindergartenItemBean> attendData) {
        this.attendData = attendData;
    }
}
