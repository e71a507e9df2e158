/*
 * Holds one message entry as strings: its id, text and time, plus the sender's photo and real
 * name. Its accessors store and return each value unchanged.
 */
package com.selvirel.lrdj.beans.learn.learnDetail;

import com.selvirel.lrdj.beans.BaseBean;

import java.io.Serializable;

/**
 * @desc : 留言评论
 */
public class ImLearnBeanItem extends BaseBean implements Serializable{
    /**
     * Implementing Serializable lets LearnDetailResBean, which holds these items in imList, be
     * serialized with its list. Every field is a String, so imTime is never parsed, and each field
     * is null until set.
     */
    private String  imId,imDesc,imTime,userPhoto,realName;

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getImDesc() {
        return imDesc;
    }

    public void setImDesc(String imDesc) {
        this.imDesc = imDesc;
    }

    public String getImTime() {
        return imTime;
    }

    public void setImTime(String imTime) {
        this.imTime = imTime;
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
}
