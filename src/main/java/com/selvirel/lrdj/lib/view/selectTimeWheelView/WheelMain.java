/*
 * Drives up to five wheels as one date/time picker. The constructor finds the wheels and hides the
 * unused ones. initDateTimePicker must follow it, after screenheight and setYearRange are set,
 * because it builds the adapters, labels and first items. getTime and getYearToDay read the picked
 * values back. Changing year or month rebuilds the day wheel so its count fits the month, and
 * every current* helper falls back to the stored initial value when its wheel is absent.
 */
package com.selvirel.lrdj.lib.view.selectTimeWheelView;

import android.view.View;

import com.selvirel.lrdj.common.R;
import com.selvirel.lrdj.lib.view.selectTimeWheelView.adapter.WheelAdapter;

import java.util.Calendar;

/**
 * 日期/时间滚轮：在给定布局里找 id 为 year、month、day、hour、min 的 WheelView 并填上数字。
 * type 为 TYPE_YEAR_TO_DAY 时只用年月日，TYPE_HOUR_MIN 时只用时分（不用的滚轮隐藏），
 * 其它值用布局里有的全部滚轮。布局里没有的滚轮，取 initDateTimePicker 给的值。
 */
public class WheelMain {

    public static final int TYPE_YEAR_TO_DAY = 1;
    public static final int TYPE_HOUR_MIN = 3;

    /** 屏幕高度（像素），调用方赋值，用来定滚轮字号 */
    public int screenheight;

    private int type;
    private int startYear = 1950;
    /**
     * Fixed when this object is created: 20 years after that year.
     */
    private int endYear = Calendar.getInstance().get(Calendar.YEAR) + 20;

    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;
    private WheelView wvHour;
    private WheelView wvMin;
    /**
     * yearAdapter.min turns a wheel index into a year; dayAdapter is kept so updateDays can
     * compare day counts.
     */
    private NumberAdapter yearAdapter;
    private NumberAdapter dayAdapter;

    // 初始化时给的值（月从 1 开始）
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    public WheelMain(View view, int type) {
        this.type = type;
        // findWheel returns null both when the layout lacks the wheel and when the type does not
        // use it, so every later use is null-checked.
        wvYear = findWheel(view, R.id.year, type != TYPE_HOUR_MIN);
        wvMonth = findWheel(view, R.id.month, type != TYPE_HOUR_MIN);
        wvDay = findWheel(view, R.id.day, type != TYPE_HOUR_MIN);
        wvHour = findWheel(view, R.id.hour, type != TYPE_YEAR_TO_DAY);
        wvMin = findWheel(view, R.id.min, type != TYPE_YEAR_TO_DAY);

        // 年、月变了，重算当月天数
        OnWheelChangedListener monthListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        if (wvYear != null) {
            wvYear.addChangingListener(monthListener);
        }
        if (wvMonth != null) {
            wvMonth.addChangingListener(monthListener);
        }
    }

    private static WheelView findWheel(View root, int id, boolean used) {
        View view = root.findViewById(id);
        if (view == null) {
            return null;
        }
        // An unused wheel is hidden and dropped, so its index never feeds the result.
        if (!used) {
            view.setVisibility(View.GONE);
            return null;
        }
        return (WheelView) view;
    }

    /** 年份滚轮的范围（含两端）；初始化的年份不在范围内时范围会放宽到包含它 */
    public void setYearRange(int startYear, int endYear) {
        this.startYear = startYear;
        // The end never falls below the start: setYearRange(2000, 1990) gives 2000..2000.
        this.endYear = Math.max(startYear, endYear);
    }

    /**
     * @param month  月，从 0 开始
     * @param hour   小时，24 小时制
     * @param isPm   1 表示下午：小时若按 12 小时制给出（小于 12）则加 12
     */
    public void initDateTimePicker(int year, int month, int day, int hour, int minute, int isPm) {
        // A 12-hour value moves to the afternoon: 3 with isPm 1 becomes 15, while 15 stays 15.
        if (isPm == 1 && hour < 12) {
            hour += 12;
        }
        this.year = year;
        // Stored 1-based: month 0 becomes 1.
        this.month = month + 1;
        this.day = day;
        // Clamped into range: 25 becomes 23 and -1 becomes 0.
        this.hour = Math.max(0, Math.min(23, hour));
        this.minute = Math.max(0, Math.min(59, minute));

        // 3% of the screen height: 1920 px gives 57.6. When screenheight is unset the wheels keep
        // their default size.
        float textSize = screenheight > 0 ? screenheight / 100f * 3 : 0;
        if (wvYear != null) {
            // The range widens to include the given year: start 1950 and year 1940 give
            // 1940..endYear, with index 0.
            yearAdapter = new NumberAdapter(Math.min(startYear, year), Math.max(endYear, year), false);
            setup(wvYear, yearAdapter, "年", year - yearAdapter.min, textSize);
        }
        if (wvMonth != null) {
            setup(wvMonth, new NumberAdapter(1, 12, false), "月", this.month - 1, textSize);
        }
        if (wvDay != null) {
            // Uses currentYear and currentMonth, which read the wheels just set up, so year and
            // month must be set up before the day wheel. February 2016 gives 1..29.
            dayAdapter = new NumberAdapter(1, daysOfMonth(currentYear(), currentMonth()), false);
            setup(wvDay, dayAdapter, "日", day - 1, textSize);
        }
        if (wvHour != null) {
            setup(wvHour, new NumberAdapter(0, 23, true), "时", this.hour, textSize);
        }
        if (wvMin != null) {
            setup(wvMin, new NumberAdapter(0, 59, true), "分", this.minute, textSize);
        }
    }

    private static void setup(WheelView wheel, NumberAdapter adapter, String label, int index, float textSize) {
        wheel.setAdapter(adapter);
        wheel.setLabel(label);
        if (textSize > 0) {
            wheel.setTextSize(textSize);
        }
        wheel.setCurrentItem(index);
    }

    /** 选中的日期时间；time 文字：只选时分为 "HH:mm"，只选年月日为 "yyyy-MM-dd"，否则 "yyyy-MM-dd HH:mm" */
    public SelectInfoBean getTime() {
        // Month and day are zero-padded: 2015, 8, 5 gives "2015-08-05".
        String date = currentYear() + "-" + pad(currentMonth()) + "-" + pad(currentDay());
        String time = pad(currentHour()) + ":" + pad(currentMinute());
        String text;
        if (type == TYPE_HOUR_MIN) {
            text = time;
        } else if (type == TYPE_YEAR_TO_DAY) {
            text = date;
        } else {
            text = date + " " + time;
        }
        return bean(text);
    }

    /** 选中的日期；time 文字为 "yyyy-MM-dd" */
    public SelectInfoBean getYearToDay() {
        return bean(currentYear() + "-" + pad(currentMonth()) + "-" + pad(currentDay()));
    }

    private SelectInfoBean bean(String text) {
        return new SelectInfoBean(currentYear(), currentMonth(), currentDay(), currentHour(), currentMinute(), text);
    }

    private void updateDays() {
        if (wvDay == null) {
            return;
        }
        int days = daysOfMonth(currentYear(), currentMonth());
        // Rebuilds only when the day count changes, so moving between two 31-day months keeps the
        // day wheel as it is.
        if (dayAdapter == null || dayAdapter.getItemsCount() != days) {
            dayAdapter = new NumberAdapter(1, days, false);
            wvDay.setAdapter(dayAdapter); // 当前日超出新月份天数时自动落到最后一天
        }
    }

    private int currentYear() {
        // Before initDateTimePicker, yearAdapter is null, so the stored year is returned.
        return wvYear != null && yearAdapter != null ? yearAdapter.min + wvYear.getCurrentItem() : year;
    }

    private int currentMonth() {
        return wvMonth != null ? wvMonth.getCurrentItem() + 1 : month;
    }

    private int currentDay() {
        return wvDay != null ? wvDay.getCurrentItem() + 1 : day;
    }

    private int currentHour() {
        return wvHour != null ? wvHour.getCurrentItem() : hour;
    }

    private int currentMinute() {
        return wvMin != null ? wvMin.getCurrentItem() : minute;
    }

    private static int daysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the time and other fields, so getActualMaximum sees only this year and
        // month: (2016, 2) gives 29 and (2015, 2) gives 28.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static String pad(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** min..max 的整数，twoDigits 时补零到两位 */
    private static class NumberAdapter implements WheelAdapter {
        final int min;
        final int max;
        final boolean twoDigits;

        NumberAdapter(int min, int max, boolean twoDigits) {
            this.min = min;
            this.max = max;
            this.twoDigits = twoDigits;
        }

        @Override
        public int getMaximumLength() {
            // Values rise with the index, so the longest text sits at one end: 1..12 gives max(1,
            // 2) = 2.
            return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
        }

        @Override
        public int getItemsCount() {
            // Both ends are included: 0..59 gives 60 items.
            return max - min + 1;
        }

        @Override
        public String getItem(int index) {
            int value = min + index;
            return twoDigits ? pad(value) : String.valueOf(value);
        }
    }
}
