/*
 * Holds a head-teacher entry: class, grade and school ids, the teacher's user id and names, a
 * publish value, and a page_row request size. Its accessors store and return values unchanged, and
 * toString prints every field.
 */
package com.selvirel.lrdj.beans.peoplemanager;

import com.selvirel.lrdj.beans.BaseBean;

public class HeadTearcherBean extends BaseBean {


    private String classId, className;    //班级ID
    /**
     * The int ids default to 0, so an unset userId, gradeId or schoolId reads as 0, while the
     * String classId, className and name fields default to null.
     */
    private int userId, page_row, gradeId; //班主任用户ID   请求尺寸
    private String userName, realName, publish;


    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPage_row(int page_row) {
        this.page_row = page_row;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * schoolId is an int here, while NoticeRequestBean and GetSchoolFunctionResponseBean hold it
     * as a String, so the value must be converted when copied between them.
     */
    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * Declared after its setter, which Java allows; the field's position has no effect, and
     * toString prints schoolId after className.
     */
    private int schoolId;

    public String getClassId() {
        return classId;
    }

    public int getUserId() {
        return userId;
    }

    public int getPage_row() {
        return page_row;
    }

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public String getClassName() {
        return className;
    }

    public int getSchoolId() {
        return schoolId;
    }

    @Override
    public String toString() {
        // Concatenates all nine fields, so an unset String prints as null and an unset int as 0,
        // e.g. classId='null', userId=0.
        return "HeadTearcherBean{" +
                "classId='" + classId + '\'' +
                ", userId=" + userId +
                ", page_row=" + page_row +
                ", userName='" + userName + '\'' +
                ", realName='" + realName + '\'' +
                ", className='" + className + '\'' +
                ", schoolId=" + schoolId +
                ", publish='" + publish + '\'' +
                ", gradeId=" + gradeId +
                '}';
    }
}
