/*
 * Holds one record for a student over a date range: ids, a description, a count and two nested
 * lists, optList of OPLearnBeanItem and imList of ImLearnBeanItem. It is Serializable, so for Java
 * serialization to succeed the nested item types must be serializable too; ImLearnBeanItem is.
 * Every accessor stores or returns its value unchanged.
 */
package com.selvirel.lrdj.beans.learn.learnDetail;

import com.selvirel.lrdj.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

public class LearnDetailResBean extends BaseBean implements Serializable {

    private String pfmId;
    private String childId;//学生ID
    private String childName;
    /**
     * startDate and endDate are plain strings, so no order between them is checked, and whatever
     * format the sender used is kept as is.
     */
    private String startDate;
    private String endDate;
    private String pfmDesc;//绩效内容
    /**
     * This count is a String and is set independently of optList and imList, so it need not match
     * the size of either list.
     */
    private String totleCount;
    /**
     * Both lists are null until set, so a caller that iterates them must handle null as well as an
     * empty list.
     */
    private List<OPLearnBeanItem> optList;//绩效记录
    private List<ImLearnBeanItem> imList;//留言消息

    public String getPfmId() {
        return pfmId;
    }

    public void setPfmId(String pfmId) {
        this.pfmId = pfmId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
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

    public String getPfmDesc() {
        return pfmDesc;
    }

    public void setPfmDesc(String pfmDesc) {
        this.pfmDesc = pfmDesc;
    }

    public List<OPLearnBeanItem> getOptList() {
        return optList;
    }

    public void setOptList(List<OPLearnBeanItem> optList) {
        this.optList = optList;
    }

    public List<ImLearnBeanItem> getImList() {
        return imList;
    }

    public void setImList(List<ImLearnBeanItem> imList) {
        this.imList = imList;
    }

    public String getTotleCount() {
        return totleCount;
    }

    public void setTotleCount(String totleCount) {
        this.totleCount = totleCount;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }
}
