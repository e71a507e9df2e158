/*
 * Plain holder for one day of a child's leave record: the date string and the arrival flag.
 */
package com.selvirel.lrdj.beans.attendance.parents;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 请假明细项：time 为日期，comeFlag 为到园标志
 */
public class ParentsItemBean extends BaseBean {

    private String time;

    /**
     * A string whose codes are not defined here, so compare it against the exact values the server
     * sends.
     */
    private String comeFlag;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getComeFlag() {
        return comeFlag;
    }

    public void setComeFlag(String comeFlag) {
        this.comeFlag = comeFlag;
    }

}
