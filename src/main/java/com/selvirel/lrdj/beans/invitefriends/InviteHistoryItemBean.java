/*
 * One entry in an invitation history: who sent it, the receiver's third-party identity or mobile,
 * the invitation code and its status, timing fields, and the school name. It extends BaseBean and
 * also declares Serializable. Every field is a String that stays null until its setter runs, and
 * the accessors do no checking or conversion.
 */
package com.selvirel.lrdj.beans.invitefriends;

import com.selvirel.lrdj.beans.BaseBean;

import java.io.Serializable;

public class InviteHistoryItemBean extends BaseBean implements Serializable {
    private String userId;
    private String thirdNick;
    private String receiverOpenid;
    private String receiverPlatform;
    /**
     * Mobile and receiverOpenid are both optional here, and nothing enforces that either of them
     * is set.
     */
    private String mobile;
    private String targetUid;
    private String ctime;
    private String invcode;
    /**
     * Status and sended are free-form Strings; this class neither defines nor checks their allowed
     * values, so callers must agree on them.
     */
    private String status;
    private String sended;
    /**
     * Times are raw Strings with no parsing, so comparing expireTime with ctime or joinTime
     * requires the caller to know their format.
     */
    private String expireTime;
    private String joinTime;//加入时间
    private String schoolName; //园所名

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getThirdNick() {
        return thirdNick;
    }

    public void setThirdNick(String thirdNick) {
        this.thirdNick = thirdNick;
    }

    public String getReceiverOpenid() {
        return receiverOpenid;
    }

    public void setReceiverOpenid(String receiverOpenid) {
        this.receiverOpenid = receiverOpenid;
    }

    public String getReceiverPlatform() {
        return receiverPlatform;
    }

    public void setReceiverPlatform(String receiverPlatform) {
        this.receiverPlatform = receiverPlatform;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getInvcode() {
        return invcode;
    }

    public void setInvcode(String invcode) {
        this.invcode = invcode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSended() {
        return sended;
    }

    public void setSended(String sended) {
        this.sended = sended;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }
}
