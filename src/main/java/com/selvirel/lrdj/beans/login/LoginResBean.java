/*
 * Holds a login reply: the user's identity, names, sex and photo, the school with its background
 * image address, a session value, two status strings, one activity id and image, and a list of
 * role entries. Every scalar is a plain string as delivered. In userDetail, each entry pairs a
 * user type with class and child fields, so one account can carry several roles.
 */
package com.selvirel.lrdj.beans.login;

import com.selvirel.lrdj.beans.BaseBean;

import java.util.List;

public class LoginResBean extends BaseBean {

    private String userId;

    private String userName;

    private String realName;

    private String userNick;

    private String userSex;

    private String userPhoto;

    private String schoolId;

    private String schoolName;

    /**
     * An image address, not image data.
     */
    private String schoolBgImageUrl;

    /**
     * Kept exactly as received; this bean neither stores it elsewhere nor checks it.
     */
    private String djsessionid;

    /**
     * Status strings compared by exact value; their codes are not defined in this class.
     */
    private String loginStatus;

    private String siteStatus;

    /**
     * actId and actImgUrl are separate fields, and either one stays null when it is not set.
     */
    private String actId;

    private String actImgUrl;

    /**
     * Null until it is set. Callers reading role data must also check the size, since an empty
     * list gives no class or child.
     */
    private List<UserTypeItem> userDetail;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolBgImageUrl() {
        return schoolBgImageUrl;
    }

    public void setSchoolBgImageUrl(String schoolBgImageUrl) {
        this.schoolBgImageUrl = schoolBgImageUrl;
    }

    public String getDjsessionid() {
        return djsessionid;
    }

    public void setDjsessionid(String djsessionid) {
        this.djsessionid = djsessionid;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getSiteStatus() {
        return siteStatus;
    }

    public void setSiteStatus(String siteStatus) {
        this.siteStatus = siteStatus;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActImgUrl() {
        return actImgUrl;
    }

    public void setActImgUrl(String actImgUrl) {
        this.actImgUrl = actImgUrl;
    }

    public List<UserTypeItem> getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(List<UserTypeItem> userDetail) {
        this.userDetail = userDetail;
    }

}
