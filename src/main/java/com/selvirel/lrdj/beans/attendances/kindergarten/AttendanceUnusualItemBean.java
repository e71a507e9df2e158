/*
 * Plain holder for one class with absences: the class name, the absence count and the absent
 * children.
 */
package com.selvirel.lrdj.beans.attendances.kindergarten;

import com.selvirel.lrdj.beans.BaseBean;
import java.util.List;

/**
 * 有缺勤的班级：outNum 为缺勤人数，childList 为缺勤幼儿
 */
public class AttendanceUnusualItemBean extends BaseBean {

    private String className;

    /**
     * Stored separately from childList, so the count and the list size are not tied together. For
     * example, "3" and a list of three names agree only as supplied.
     */
    private String outNum;

    private List<UnusualStudentItemBean> childList;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getOutNum() {
        return outNum;
    }

    public void setOutNum(String outNum) {
        this.outNum = outNum;
    }

    public List<UnusualStudentItemBean> getChildList() {
        return childList;
    }

    public void setChildList(List<UnusualStudentItemBean> childList) {
        this.childList = childList;
    }

}
