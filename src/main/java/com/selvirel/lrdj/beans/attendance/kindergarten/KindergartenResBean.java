/*
 * Plain holder for whole-kindergarten leave statistics: the arrived, on-leave and unknown counts
 * and the total, all as strings, plus a per-day list.
 */
package com.selvirel.lrdj.beans.attendance.kindergarten;

import com.selvirel.lrdj.beans.BaseBean;
import java.util.List;

/**
 * 全园请假统计：入园、请假、未知人数与总人数，list 为按日统计
 */
public class KindergartenResBean extends BaseBean {

    /**
     * Counts are strings, so sums need parsing. For example, "40", "5" and "3" add up to a total
     * of "48" only if the server keeps them consistent, and nothing here checks that.
     */
    private String comeNum;

    private String leaveNum;

    private String unknownCount;

    private String total;

    /**
     * Null until it is set; holds one entry per day.
     */
    private List<KindergartenItemBean> list;

    public String getComeNum() {
        return comeNum;
    }

    public void setComeNum(String comeNum) {
        this.comeNum = comeNum;
    }

    public String getLeaveNum() {
        return leaveNum;
    }

    public void setLeaveNum(String leaveNum) {
        this.leaveNum = leaveNum;
    }

    public String getUnknownCount() {
        return unknownCount;
    }

    public void setUnknownCount(String unknownCount) {
        this.unknownCount = unknownCount;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<KindergartenItemBean> getList() {
        return list;
    }

    public void setList(List<KindergartenItemBean> list) {
        this.list = list;
    }

}
