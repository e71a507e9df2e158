/*
 * Plain holder for one class's attendance on one day: the date, the weekday, the count for each
 * state and the list of children. Every count is kept as a string.
 */
package com.selvirel.lrdj.beans.attendance.teacher;

import com.selvirel.lrdj.beans.BaseBean;
import java.util.List;

/**
 * 班级当日考勤：日期、星期、各类人数和幼儿列表
 */
public class TeacherResBean extends BaseBean {

    private String date;

    private String weekDay;

    /**
     * The counts are stored values, not derived from childsInfo, so changing an item's isLeave
     * does not change them until they are set again.
     */
    private String comingCount;

    private String leaveCount;

    private String unknownCount;

    /**
     * Null until setChildsInfo is called; each item carries the three-state isLeave.
     */
    private List<TeacherItemBean> childsInfo;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public String getComingCount() {
        return comingCount;
    }

    public void setComingCount(String comingCount) {
        this.comingCount = comingCount;
    }

    public String getLeaveCount() {
        return leaveCount;
    }

    public void setLeaveCount(String leaveCount) {
        this.leaveCount = leaveCount;
    }

    public String getUnknownCount() {
        return unknownCount;
    }

    public void setUnknownCount(String unknownCount) {
        this.unknownCount = unknownCount;
    }

    public List<TeacherItemBean> getChildsInfo() {
        return childsInfo;
    }

    public void setChildsInfo(List<TeacherItemBean> childsInfo) {
        this.childsInfo = childsInfo;
    }

}
