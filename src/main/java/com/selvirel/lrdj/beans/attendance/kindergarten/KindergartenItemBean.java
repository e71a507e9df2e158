/*
 * One kindergarten attendance line holding a count, a date and a weekday, all as text;
 * Serializable is declared again although BaseBean already supplies it.
 */
package com.selvirel.lrdj.beans.attendance.kindergarten;

import com.selvirel.lrdj.beans.BaseBean;

import java.io.Serializable;

public class KindergartenItemBean extends BaseBean implements Serializable {
    /**
     * A count held as text, so any arithmetic needs it parsed first.
     */
    private String num ;
    private String attendDate;
    private String week;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAttendDate() {
        return attendDate;
    }

    public void setAttendDate(String attendDate) {
        this.attendDate = attendDate;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
