/*
 * Plain holder for one reply: the replier's photo address, the names of the users involved and the
 * reply text.
 */
package com.selvirel.lrdj.beans.dynamic.dynamicReply;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 回复项：replyUsers 为 "A" 或 "A,B"（A 回复 B），dissMemo 为回复内容
 */
public class DynamicReplyItem extends BaseBean {

    private String userPhoto;

    /**
     * Split on the comma: one part is a plain reply, and two parts mean the first user replied to
     * the second. For example, "A,B" gives ["A","B"].
     */
    private String replyUsers;

    private String dissMemo;

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getReplyUsers() {
        return replyUsers;
    }

    public void setReplyUsers(String replyUsers) {
        this.replyUsers = replyUsers;
    }

    public String getDissMemo() {
        return dissMemo;
    }

    public void setDissMemo(String dissMemo) {
        this.dissMemo = dissMemo;
    }

}
