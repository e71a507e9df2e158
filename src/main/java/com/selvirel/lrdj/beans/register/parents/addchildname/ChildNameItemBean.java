/*
 * One child found by a name search, with the child's id, name, sex and birthday plus a userName,
 * all held as strings and null until set.
 */
package com.selvirel.lrdj.beans.register.parents.addchildname;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 按姓名查到的幼儿
 */
public class ChildNameItemBean extends BaseBean {

    private String childId;

    private String childName;

    /**
     * Stored as the raw value the server sends; turning it into a display label is left to the
     * caller.
     */
    private String childSex;

    /**
     * Kept as text in whatever date format arrives; nothing here parses or validates it.
     */
    private String childBirthDay;

    private String userName;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
