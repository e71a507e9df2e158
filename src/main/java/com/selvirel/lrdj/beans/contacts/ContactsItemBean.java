/*
 * Plain holder for one address-book entry as sent by the server: user and child ids, child name,
 * pinyin name, photo path, major flag, parent type and phone, all as strings.
 */
package com.selvirel.lrdj.beans.contacts;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 通讯录项（服务器报文）：pinyinName 的首字母用于分组
 */
public class ContactsItemBean extends BaseBean {

    private String userId;

    private String childId;

    private String childName;

    /**
     * Grouping takes the first character, so an empty or null value has no initial and needs a
     * fallback group. For example, "zhangsan" yields 'z'.
     */
    private String pinyinName;

    private String filePath;

    /**
     * A flag string compared by exact value; null matches no value.
     */
    private String isMajor;

    private String parentType;

    /**
     * The phone number as given, with no format check here.
     */
    private String phone;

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

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
