/*
 * Holds only the name of one class that has not reported attendance, as a single string field.
 */
package com.selvirel.lrdj.beans.attendances.kindergarten;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 未上报考勤的班级
 */
public class AttendanceKindergartenItemBean extends BaseBean {

    private String className;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

}
