/*
 * A mutable data holder for one contact row in the letter-indexed list, with a getter and setter
 * per field and no logic of its own.
 */
package com.selvirel.lrdj.lib.view.listsideBar;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 侧边字母索引列表中的联系人：firstLetter 为分组字母，isChecked 为是否选中
 */
public class ContactsInfo extends BaseBean {

    /**
     * id is an int, while userId and childId are Strings.
     */
    private int id;

    private String userId;

    private String childId;

    private String zh_name;

    private String en_name;

    private String firstLetter;

    private String imgUrl;

    private String phone;

    private String parentType;

    /**
     * isMajor is held as a String, so callers compare text rather than a boolean.
     */
    private String isMajor;

    /**
     * isChecked is row selection state that changes as the user ticks contacts; its setter is
     * named setIsChecked, not setChecked.
     */
    private boolean isChecked;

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

    public String getZh_name() {
        return zh_name;
    }

    public void setZh_name(String zh_name) {
        this.zh_name = zh_name;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public String getIsMajor() {
        return isMajor;
    }

    public void setIsMajor(String isMajor) {
        this.isMajor = isMajor;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

}
