/*
 * Request body for a reply, on top of the fields from RequestBean. It carries the business type
 * and id, the reply text and the reply recipients, all as plain strings that start null and are
 * filled through the setters.
 */
package com.selvirel.lrdj.beans.replay;

import com.selvirel.lrdj.beans.RequestBean;

/**
 *  回复：老师回复错题 家长回复反馈
 */
public class ReolayReqBean extends RequestBean {
    private String bizType;
    private String bizId;
    private String dissMemo;
    /**
     * Recipients are held in one string, not in a list.
     */
    private String replyUsers;

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getDissMemo() {
        return dissMemo;
    }

    public void setDissMemo(String dissMemo) {
        this.dissMemo = dissMemo;
    }

    public String getReplyUsers() {
        return replyUsers;
    }

    public void setReplyUsers(String replyUsers) {
        this.replyUsers = replyUsers;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }
}
