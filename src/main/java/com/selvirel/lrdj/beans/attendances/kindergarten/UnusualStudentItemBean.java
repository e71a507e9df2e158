/*
 * Holds only the name of one absent child, used as an element of
 * AttendanceUnusualItemBean.childList.
 */
package com.selvirel.lrdj.beans.attendances.kindergarten;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 缺勤幼儿
 */
public class UnusualStudentItemBean extends BaseBean {

    private String childName;

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

}
