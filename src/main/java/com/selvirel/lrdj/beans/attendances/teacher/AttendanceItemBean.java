/*
 * Plain holder for two counts, arrivals and absences, as strings. AttendanceStatisticsItemBean
 * extends it to add a child name.
 */
package com.selvirel.lrdj.beans.attendances.teacher;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 入园与缺勤人数
 */
public class AttendanceItemBean extends BaseBean {

    private String inNum;

    private String outNum;

    public String getInNum() {
        return inNum;
    }

    public void setInNum(String inNum) {
        this.inNum = inNum;
    }

    public String getOutNum() {
        return outNum;
    }

    public void setOutNum(String outNum) {
        this.outNum = outNum;
    }

}
