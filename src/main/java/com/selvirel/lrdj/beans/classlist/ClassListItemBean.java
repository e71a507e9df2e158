/*
 * Plain holder for one class in a class list, with its id, name, grade id and school id, all as
 * strings.
 */
package com.selvirel.lrdj.beans.classlist;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 班级列表项
 */
public class ClassListItemBean extends BaseBean {

    /**
     * The ids are strings, so compare them with equals, not ==.
     */
    private String classId;

    private String className;

    private String gradeId;

    private String schoolId;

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

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

}
