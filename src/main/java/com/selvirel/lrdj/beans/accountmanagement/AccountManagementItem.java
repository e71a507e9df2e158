/*
 * Plain holder for one family account in the account list: user id, photo address, real name,
 * parent type and login status. All of them are strings, so any state check is a string
 * comparison.
 */
package com.selvirel.lrdj.beans.accountmanagement;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 家庭账户列表项：loginStatus 为 "0" 表示启用，"1" 表示冻结
 */
public class AccountManagementItem extends BaseBean {

    private String userId;

    private String userPhoto;

    private String realName;

    private String parentType;

    /**
     * Compare with "0".equals or "1".equals. Any other value, including null, matches neither
     * state.
     */
    private String loginStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

}
