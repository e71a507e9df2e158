/*
 * Plain data holder for one picked contact: a numeric id plus user id, child id, display name and
 * phone as strings. Everything is set and read through plain getters and setters with no checks,
 * and any field can stay null or 0.
 */
package com.selvirel.lrdj.lib.view.listsideBar.beans;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 选中的联系人：id 与 ContactsInfo 的 id 对应
 */
public class Info extends BaseBean {

    private int id;

    private String userId;

    private String childId;

    private String userName;

    private String phone;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
