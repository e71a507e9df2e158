/*
 * Plain holder for one role entry of a logged-in user. It holds the class and grade, the user
 * type, the major flag, the parent relation, and the linked child's id, sex and birthday. All of
 * them are strings.
 */
package com.selvirel.lrdj.beans.login;

import com.selvirel.lrdj.beans.BaseBean;

public class UserTypeItem extends BaseBean {

    private String classId;

    private String className;

    private String gradeId;

    /**
     * A type code as a string; compare it with equals against exact values, never with ==.
     */
    private String userType;

    private String isMajor;

    private String parentType;

    /**
     * The child fields stay null unless they are set, so check them before use.
     */
    private String childId;

    private String childSex;

    /**
     * A date kept as text in the server's format; parse it before computing an age or comparing
     * dates.
     */
    private String childBirthDay;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getIsMajor() {
        return isMajor;
    }

    public void setIsMajor(String isMajor) {
        this.isMajor = isMajor;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getChildSex() {
        return childSex;
    }

    public void setChildSex(String childSex) {
        this.childSex = childSex;
    }

    public String getChildBirthDay() {
        return childBirthDay;
    }

    public void setChildBirthDay(String childBirthDay) {
        this.childBirthDay = childBirthDay;
    }

}
