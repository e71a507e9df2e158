/*
 * Describes one lesson plan entry with int ids and string fields for title, description, creation
 * time, delete and visibility status, a sub-type and a file path. It has plain accessors and a
 * toString that prints every field. Like LearnDetailReqBean, it extends no base class, and it is
 * not Serializable.
 */
package com.selvirel.lrdj.beans.lessonplan;

public class LessonplanBean {


    /**
     * titleId* int 主键id
     titleInfo* string 标题
     memo: string 描述
     logTime:string 创建日期
     delStatus：String 是否删除
     viewScope String 是否可见
     filePath：String 文件地址

     */
    private int titleId,isTop;
    private String titleInfo;
    private String memo;
    private String logTime;
    /**
     * delStatus and viewScope are status values held as strings, and nothing here checks which
     * values are allowed.
     */
    private String delStatus;
    /**
     * bizChildType is missing from the doc block above, and so is isTop; both are passed through
     * unchanged.
     */
    private String bizChildType;
    private String viewScope;
    private String filePath;


    /**
     * titleId and isTop are ints, so a missing value reads as 0 rather than null, and an unset
     * field cannot be told apart from an explicit zero.
     */
    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }



    public String getTitleInfo() {
        return titleInfo;
    }

    public void setTitleInfo(String titleInfo) {
        this.titleInfo = titleInfo;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public String getDelStatus() {
        return delStatus;
    }

    public void setDelStatus(String delStatus) {
        this.delStatus = delStatus;
    }

    public String getBizChildType() {
        return bizChildType;
    }

    public void setBizChildType(String bizChildType) {
        this.bizChildType = bizChildType;
    }

    public String getViewScope() {
        return viewScope;
    }

    public void setViewScope(String viewScope) {
        this.viewScope = viewScope;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so a null string field prints as the word null, e.g.
        // titleInfo='null'. isTop is printed last, after filePath, rather than next to titleId.
        return "LessonplanBean{" +
                "titleId=" + titleId +
                ", titleInfo='" + titleInfo + '\'' +
                ", memo='" + memo + '\'' +
                ", logTime='" + logTime + '\'' +
                ", delStatus='" + delStatus + '\'' +
                ", bizChildType='" + bizChildType + '\'' +
                ", viewScope='" + viewScope + '\'' +
                ", filePath='" + filePath + '\'' +
                ", isTop=" + isTop +
                '}';
    }
}
