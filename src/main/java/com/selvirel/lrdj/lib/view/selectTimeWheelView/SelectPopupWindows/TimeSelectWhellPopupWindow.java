/*
 * Shows a bottom popup with a time wheel, preset to either the start or the end of an existing
 * range. select chooses which bound is being edited. On OK the picked time must fall strictly on
 * the correct side of the other bound: a valid pick goes to the callback and closes the window,
 * and an invalid one shows a toast and leaves the window open.
 */
package com.selvirel.lrdj.lib.view.selectTimeWheelView.SelectPopupWindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvirel.lrdj.common.R;
import com.selvirel.lrdj.lib.tools.DateUtils;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.view.selectTimeWheelView.DateTimePickCallBack;
import com.selvirel.lrdj.lib.view.selectTimeWheelView.ScreenInfo;
import com.selvirel.lrdj.lib.view.selectTimeWheelView.SelectInfoBean;
import com.selvirel.lrdj.lib.view.selectTimeWheelView.WheelMain;

import java.util.Date;

public class TimeSelectWhellPopupWindow {

    /**
     * Holds only the most recently created window; the OK handler dismisses whatever this field
     * refers to at click time.
     */
    private static PopupWindow popupWindowTime;

    public static void showSelectTime(final Context context, TextView TextView, int type, final int select, String startTime, String endTime, final DateTimePickCallBack dateTimePickCallBack) {
        // Each time is appended to a fixed date prefix before parsing, so only the hour and minute
        // are used afterwards.
        Date dateStart = DateUtils.getDateFormat_24("2015-08-12 " + startTime);
        Date dateEnd = DateUtils.getDateFormat_24("2015-08-12 " + endTime);
        final int hhStart = dateStart.getHours();
        final int mmStart = dateStart.getMinutes();
        final int hhEnd = dateEnd.getHours();
        final int mmEnd = dateEnd.getMinutes();


        MyLog.log("startTime:" + startTime +
                "++endTime:" + endTime +
                "+++hhStart:" + hhStart +
                "++++mmStart:" + mmStart +
                "+++hhEnd:" + hhEnd +
                "++++mmEnd:" + mmEnd +
                "+++++state:" + select);

        int hh = 0;
        int mm = 0;
        // 1 for afternoon hours, 0 otherwise
        int isPm = 0;

        if (select == 0) {//开始时间选择
            hh = hhStart;
            mm = mmStart;
            // Only hours 13 through 23 give 1; hour 12 gives 0.
            isPm = dateStart.getHours() > 12 ? 1 : 0;
        } else {//结束时间选择
            hh = hhEnd;
            mm = mmEnd;
            isPm = dateEnd.getHours() > 12 ? 1 : 0;
        }

        popupWindowTime = new PopupWindow(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conentView = inflater.inflate(R.layout.time_wheel_view, null);
        popupWindowTime.setContentView(conentView);
        popupWindowTime.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowTime.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowTime.setFocusable(true);
        popupWindowTime.setBackgroundDrawable(new BitmapDrawable());
        popupWindowTime.setOutsideTouchable(true);
        popupWindowTime.showAtLocation(TextView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // The context must be an Activity, or this cast throws ClassCastException.
        ScreenInfo screenInfo = new ScreenInfo((Activity) context);
        final WheelMain wheelMain = new WheelMain(conentView, type);
        wheelMain.screenheight = screenInfo.getHeight();

        // The date arguments are fixed; only hh, mm and isPm come from the chosen bound.
        wheelMain.initDateTimePicker(2015, 8, 10, hh, mm, isPm);

        Button time_ok_btn = (Button) conentView.findViewById(R.id.time_ok_btn);
        time_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SelectInfoBean selectInfoBean = wheelMain.getTime();
                String message = "";
                boolean isboolean = false;
                // A new start is checked against the end, and a new end against the start.
                if (select == 0) {//0验证开始时间小于结束时间
                    message = "开始时间不能大于结束时间";
                    isboolean = checkDate(hhEnd, mmEnd, selectInfoBean, 0);
                } else {
                    message = "结束时间不能小于结束时间";
                    isboolean = checkDate(hhStart, mmStart, selectInfoBean, 1);
                }
                if (isboolean) {
                    dateTimePickCallBack.dateTime(selectInfoBean);
                    popupWindowTime.dismiss();
                } else {
                    // The popup stays open after an invalid pick, so the user can adjust the
                    // wheels and press OK again.
                    ModuleInterface.getInstance().showToast(context, message, 0);
                }

            }
        });
    }

    /**
     * Compares hours first and falls back to minutes only when the hours are equal; equal times
     * fail both checks. With end 18:30, a start pick of 18:29 passes and 18:30 fails. With start
     * 09:15, an end pick of 09:16 passes.
     */
    private static boolean checkDate(int hh, int mm, SelectInfoBean selectInfoBean, int type) {
        boolean isboolean = true;
        MyLog.log("校验：" +
                hh + "+++++++" +
                mm + "+++++++++" +
                selectInfoBean.getHours() + "++++++++" +
                selectInfoBean.getMins() + "+++++++++++++" +
                type);

        if (type == 0) {//验证开始时间
            if (selectInfoBean.getHours() < hh) {//到小时值的时候做校验
                isboolean = true;
            } else if (selectInfoBean.getHours() == hh &&
                    selectInfoBean.getMins() < mm
                    ) {
                isboolean = true;
            } else {
                isboolean = false;
            }
        } else {//验证结束时间
            if (selectInfoBean.getHours() > hh) {//到小时值的时候做校验
                isboolean = true;
            } else if (selectInfoBean.getHours() == hh &&
                    selectInfoBean.getMins() > mm
                    ) {
                isboolean = true;
            } else {
                isboolean = false;
            }
        }


        return isboolean;
    }
}
