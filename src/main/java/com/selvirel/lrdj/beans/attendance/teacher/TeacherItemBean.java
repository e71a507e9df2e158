/*
 * Plain holder for one child in class attendance: id, name, photo address, leave state and one
 * parent phone number.
 */
package com.selvirel.lrdj.beans.attendance.teacher;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 班级考勤的幼儿项：isLeave 为 "" 未知、"0" 到园、"1" 请假
 */
public class TeacherItemBean extends BaseBean {

    private String childId;

    private String childName;

    private String childPhoto;

    /**
     * Three states in one string. Test with "0".equals or "1".equals so that null neither throws
     * nor reads as arrived or on leave, and treat the empty string as the unknown case.
     */
    private String isLeave;

    private String parentPhone;

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getChildPhoto() {
        return childPhoto;
    }

    public void setChildPhoto(String childPhoto) {
        this.childPhoto = childPhoto;
    }

    public String getIsLeave() {
        return isLeave;
    }

    public void setIsLeave(String isLeave) {
        this.isLeave = isLeave;
    }

    public String getParentPhone() {
        return parentPhone;
    }

    public void setParentPhone(String parentPhone) {
        this.parentPhone = parentPhone;
    }

}
