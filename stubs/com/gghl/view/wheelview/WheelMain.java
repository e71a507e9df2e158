// Stand-in for the gghl wheel widgets (not served by any registry).
// 代替 gghl 滚轮控件库（没有任何仓库提供）的小实现：年月日滚轮（布局 timepicker 里 id 为 year/month/day 的滚轮）。
// 滚轮的建立和读取交给项目自己的 com.selvirel.lrdj.lib.view.selectTimeWheelView.WheelMain。
package com.gghl.view.wheelview;

import android.view.View;

import com.selvirel.lrdj.lib.view.selectTimeWheelView.SelectInfoBean;

public class WheelMain {

    /** 年份范围，所有实例共用 */
    private static int START_YEAR = 1990;
    private static int END_YEAR = 2100;

    /** 屏幕高度（像素），调用方赋值，用来定滚轮字号 */
    public int screenheight;

    private final com.selvirel.lrdj.lib.view.selectTimeWheelView.WheelMain main;

    public WheelMain(View view) {
        main = new com.selvirel.lrdj.lib.view.selectTimeWheelView.WheelMain(view,
                com.selvirel.lrdj.lib.view.selectTimeWheelView.WheelMain.TYPE_YEAR_TO_DAY);
    }

    public static int getSTART_YEAR() {
        return START_YEAR;
    }

    public static void setSTART_YEAR(int startYear) {
        START_YEAR = startYear;
    }

    public static void setEND_YEAR(int endYear) {
        END_YEAR = endYear;
    }

    /** month 从 0 开始 */
    public void initDateTimePicker(int year, int month, int day) {
        main.screenheight = screenheight;
        main.setYearRange(START_YEAR, END_YEAR);
        main.initDateTimePicker(year, month, day, 0, 0, 0);
    }

    /** 选中的日期，格式 yyyy-M-d（不补零） */
    public String getTime() {
        SelectInfoBean bean = main.getYearToDay();
        return bean.getYear() + "-" + bean.getMonth() + "-" + bean.getDay();
    }
}
