/*
 * Extends AttendanceItemBean, so one object carries both counts together with the name of the
 * child they belong to.
 */
package com.selvirel.lrdj.beans.attendances.teacher;

/**
 * 幼儿月度出勤：入园、缺勤人数之外加幼儿姓名
 */
public class AttendanceStatisticsItemBean extends AttendanceItemBean {

    private String childName;

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

}
