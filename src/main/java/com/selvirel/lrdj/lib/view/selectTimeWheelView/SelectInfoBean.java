/*
 * Value object for one picked date and time plus its display text. Fields are set only in the
 * constructor, without range checks, and read through getters.
 */
package com.selvirel.lrdj.lib.view.selectTimeWheelView;

/**
 * 滚轮选中的日期时间。month 从 1 开始，hours 为 24 小时制；
 * time 是给界面显示的文字（如 "08:05" 或 "2015-08-12"）。
 */
public class SelectInfoBean {

    private int year;
    private int month;
    private int day;
    private int hours;
    private int mins;
    private String time;

    public SelectInfoBean(int year, int month, int day, int hours, int mins, String time) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hours = hours;
        this.mins = mins;
        this.time = time;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHours() {
        return hours;
    }

    public int getMins() {
        return mins;
    }

    public String getTime() {
        return time;
    }
}
