/*
 * Carries one activity record as plain text fields: identifiers, a title, cover and logo
 * references, start, end and log times, four content blocks, image references for the list, five
 * sections and a detail banner, a type code and two 0/1 flags. Every value, dates and flags
 * included, is a String, so nothing is parsed, validated or converted here and callers must read
 * the formats themselves. Values enter and leave only through the getter and setter pairs, and
 * toString renders all twenty-three fields in one line.
 */
package com.selvirel.lrdj.beans.activity.newyear;

import com.selvirel.lrdj.beans.BaseBean;

public class ActivityItemBean extends BaseBean {
    private String shActId;//customerShareAct表的id
    /**
     * Kept apart from logoImg, so the upload id and the logo reference can be set independently of
     * each other.
     */
    private String logoImgFileId;//logo上传id
    private String logoImg;//logo
    /**
     * actId and shActId are separate identifiers; setting one never updates the other.
     */
    private String actId;//活动id
    private String actTitle;//活动名称
    private String filePath;//封面
    /**
     * Start and end dates are text, and nothing here checks their format or that startDate comes
     * before endDate.
     */
    private String startDate;//开始时间
    private String endDate;//结束时间
    private String logTime;//记录时间
    private String activityContent1;//介绍
    private String activityContent2;//时间
    private String activityContent3;//地点
    private String activityContent4;//地点
    /**
     * Image fields hold whatever reference the caller stores; this class neither loads nor checks
     * them.
     */
    private String actlistImg;//活动列表
    private String act1Img;//我要投票
    private String act2Img;//作品风采
    private String act3Img;//活动展示
    private String act4Img;//更多精彩
    private String act5Img; // 我要报名
    private String actdetaiImg;//活动详情 banner
    /**
     * The type code is free text, and no set of allowed values is enforced.
     */
    private String actType;//活动类别
    /**
     * isJoin and openstatus are Strings, so tests must use equals with "0" or "1" rather than ==,
     * and a null flag matches neither.
     */
    private String isJoin;//是否参与 0否1是
    private String openstatus;//开启状态（1开0关）

    /**
     * Each accessor pair below reads or replaces one field with no checks, so null and empty
     * strings pass through unchanged.
     */
    public String getShActId() {
        return shActId;
    }

    public void setShActId(String shActId) {
        this.shActId = shActId;
    }

    public String getLogoImgFileId() {
        return logoImgFileId;
    }

    public void setLogoImgFileId(String logoImgFileId) {
        this.logoImgFileId = logoImgFileId;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActTitle() {
        return actTitle;
    }

    public void setActTitle(String actTitle) {
        this.actTitle = actTitle;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public String getActivityContent1() {
        return activityContent1;
    }

    public void setActivityContent1(String activityContent1) {
        this.activityContent1 = activityContent1;
    }

    public String getActivityContent2() {
        return activityContent2;
    }

    public void setActivityContent2(String activityContent2) {
        this.activityContent2 = activityContent2;
    }

    public String getActivityContent3() {
        return activityContent3;
    }

    public void setActivityContent3(String activityContent3) {
        this.activityContent3 = activityContent3;
    }

    public String getOpenstatus() {
        return openstatus;
    }

    public void setOpenstatus(String openstatus) {
        this.openstatus = openstatus;
    }

    public String getActlistImg() {
        return actlistImg;
    }

    public void setActlistImg(String actlistImg) {
        this.actlistImg = actlistImg;
    }

    public String getActdetaiImg() {
        return actdetaiImg;
    }

    public void setActdetaiImg(String actdetaiImg) {
        this.actdetaiImg = actdetaiImg;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public String getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }

    public String getAct1Img() {
        return act1Img;
    }

    public void setAct1Img(String act1Img) {
        this.act1Img = act1Img;
    }

    public String getAct2Img() {
        return act2Img;
    }

    public void setAct2Img(String act2Img) {
        this.act2Img = act2Img;
    }

    public String getAct3Img() {
        return act3Img;
    }

    public void setAct3Img(String act3Img) {
        this.act3Img = act3Img;
    }

    public String getAct4Img() {
        return act4Img;
    }

    public void setAct4Img(String act4Img) {
        this.act4Img = act4Img;
    }

    public String getAct5Img() {
        return act5Img;
    }

    public void setAct5Img(String act5Img) {
        this.act5Img = act5Img;
    }

    public String getActivityContent4() {
        return activityContent4;
    }

    public void setActivityContent4(String activityContent4) {
        this.activityContent4 = activityContent4;
    }

    /**
     * Lists the fields in a different order from their declaration but covers all twenty-three;
     * each value is wrapped in single quotes, so a null field prints as 'null' and an empty one as
     * ''.
     */
    @Override
    public String toString() {
        return "ActivityItemBean{" +
                "actId='" + actId + '\'' +
                ", actTitle='" + actTitle + '\'' +
                ", filePath='" + filePath + '\'' +
                ", openstatus='" + openstatus + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", logTime='" + logTime + '\'' +
                ", activityContent1='" + activityContent1 + '\'' +
                ", activityContent2='" + activityContent2 + '\'' +
                ", activityContent3='" + activityContent3 + '\'' +
                ", activityContent4='" + activityContent4 + '\'' +
                ", actlistImg='" + actlistImg + '\'' +
                ", actdetaiImg='" + actdetaiImg + '\'' +
                ", actType='" + actType + '\'' +
                ", isJoin='" + isJoin + '\'' +
                ", shActId='" + shActId + '\'' +
                ", logoImgFileId='" + logoImgFileId + '\'' +
                ", logoImg='" + logoImg + '\'' +
                ", act1Img='" + act1Img + '\'' +
                ", act2Img='" + act2Img + '\'' +
                ", act3Img='" + act3Img + '\'' +
                ", act4Img='" + act4Img + '\'' +
                ", act5Img='" + act5Img + '\'' +
                '}';
    }
}
