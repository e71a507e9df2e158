/*
 * Holds one school's entry for an activity as plain string properties, each with a getter and
 * setter that store or return the value unchanged, with no checks. It extends BaseBean, so
 * instances can be passed wherever that base type is expected.
 */
package com.selvirel.lrdj.beans.join_activity;

import com.selvirel.lrdj.beans.BaseBean;

public class GetSchoolFunctionResponseBean extends BaseBean {
    /**
     * All ten fields are Strings, so numeric-looking values such as viewNum and rank are kept as
     * text, and a caller that sorts or compares them by number must parse them first. A field that
     * is never set stays null.
     */
    private String actId,schoolId,img1Src,img2Src,img3Src,text1,userId,viewNum,schoolName,rank;

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImg1Src() {
        return img1Src;
    }

    public void setImg1Src(String img1Src) {
        this.img1Src = img1Src;
    }

    public String getImg2Src() {
        return img2Src;
    }

    public void setImg2Src(String img2Src) {
        this.img2Src = img2Src;
    }

    public String getImg3Src() {
        return img3Src;
    }

    public void setImg3Src(String img3Src) {
        this.img3Src = img3Src;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
