/*
 * Shows a month of a child's attendance: a calendar marks days, two text lines give counts, and
 * tapping the title opens a popup of recent months. onCreate builds the views through init, then
 * asks the presenter for the current month as a yyyy-MM string. The presenter replies through the
 * ParentsViewImpl callbacks, which fill the counts and mark days. Picking a month in the popup
 * sends a new request for that month and redraws the calendar, so the title, calendar and counts
 * all follow the last chosen month.
 */
package com.selvirel.lrdj.view.attendances.parents;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvirel.lrdj.beans.attendance.parents.ParentsResBean;
import com.selvirel.lrdj.beans.attendances.parents.AttendInfoBean;
import com.selvirel.lrdj.beans.attendances.parents.AttendInfoResBean;
import com.selvirel.lrdj.lib.view.KCalendar;
import com.selvirel.lrdj.lib.view.commonadapter.CommonAdapter;
import com.selvirel.lrdj.lib.view.commonadapter.ViewHolder;
import com.selvirel.lrdj.presenter.attendance.parents.ParentsPresenter;
import com.selvirel.lrdj.presenter.attendance.parents.ParentsPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.attendance.parents.ParentsViewImpl;
import com.selvirel.lrdj08.teacher.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AttendanceParentsActivity extends UIDetailActivity implements ParentsViewImpl {
    private TextView attendancesTitleView, kqTextView, wkqTextView;
    private PopupWindow popupWindow;
    private KCalendar calendar;
    private ParentsPresenterImpl parentsPresenter;
    /**
     * df1, df2 and df3 are the day, displayed month-title and request-month formats. df2 both
     * formats the popup entries and parses them back, so its pattern and the popup text must stay
     * in step.
     */
    private SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat df2 = new SimpleDateFormat("yyyy年MM月");
    private SimpleDateFormat df3 = new SimpleDateFormat("yyyy-MM");
    private List<String> groups;
    private ListView lv_group;

    /**
     * Set to the current time in init; showWindow later moves it back a month at a time.
     */
    private Calendar myCalendar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.attendances_parents);
        init();
        setPageName("出勤统计");
        parentsPresenter = new ParentsPresenter(this, this);
        // init must run first because it sets myCalendar, and the first request month is the
        // yyyy-MM of now.
        parentsPresenter.getAttendancesChildData(df3.format(myCalendar.getTime()));
    }

    private void init() {
        myCalendar = Calendar.getInstance();
        attendancesTitleView = (TextView) findViewById(R.id.attendaces_calendartitle_textview);
        kqTextView = (TextView) findViewById(R.id.attendaces_kq_textview);
        wkqTextView = (TextView) findViewById(R.id.attendaces_wkq_textview);
        calendar = (KCalendar) findViewById(R.id.calendar);
        String date = df1.format(myCalendar.getTime());// 当期日期
        if (date != null) {
            int year = myCalendar.get(myCalendar.YEAR);
            // Calendar.MONTH counts from 0 while showCalendar takes months counted from 1, so
            // January is passed as 1.
            int month = myCalendar.get(myCalendar.MONTH) + 1;// 當前月份
            attendancesTitleView.setText(df2.format(myCalendar.getTime()));
            calendar.showCalendar(year, month);
        }
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            public void onCalendarDateChanged(int year, int month) {
                // Keeps the title in step when the calendar itself changes month; unlike df2 this
                // does not zero-pad, so month 3 shows as 3 rather than 03.
                attendancesTitleView.setText(year + "年" + month + "月");
            }
        });
        attendancesTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWindow(attendancesTitleView, myCalendar);
            }
        });
    }

    /**
     * The ParentsResBean result only reveals the page; the counts and calendar are filled by the
     * AttendInfoResBean overload.
     */
    @Override
    public void getchildDataSuccess(ParentsResBean parentsResBean) {
        showPage();
    }

    @Override
    public void getchildDataFailed() {
        showPage();
    }

    /**
     * Builds the two summary lines from the day counts, in the shape 考勤：N天（已入园N天，缺勤N天） and 未考勤：N天,
     * then repaints the calendar marks.
     */
    @Override
    public void getchildDataSuccess(AttendInfoResBean attendInfoResBean) {
        showPage();
        if (attendInfoResBean != null) {
            Log.e("dd", "getchildDataSuccess=" + attendInfoResBean.toString());
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("考勤：");//考勤：
            stringBuffer.append(attendInfoResBean.getAttendNumDays());
            stringBuffer.append("天");
            stringBuffer.append("（已入园");
            stringBuffer.append(attendInfoResBean.getInNumDays());
            stringBuffer.append("天，缺勤");
            stringBuffer.append(attendInfoResBean.getOutNumDays());
            stringBuffer.append("天）");
            kqTextView.setText(stringBuffer.toString());
            stringBuffer = new StringBuffer();
            stringBuffer.append("未考勤：");//未考勤
            stringBuffer.append(attendInfoResBean.getNotAttendNumDays());
            stringBuffer.append("天");
            wkqTextView.setText(stringBuffer.toString());
            if(attendInfoResBean.getAttendInfo() != null)
            {
                // Removes the previous month's markings before applying the new ones, so nothing
                // carries over after a month switch.
                calendar.clearAll();
                List<AttendInfoBean> listData = attendInfoResBean.getAttendInfo();
                int m = listData.size();
                for(int i = 0;i<m;i++) {
                    AttendInfoBean attendInfoBean = listData.get(i);
                    // Only days whose comeFlag is non-zero get the no-work background; days with
                    // flag 0 stay plain.
                    if(attendInfoBean.getComeFlag() != 0){
                        calendar.setCalendarDayBgColor(attendInfoBean.getAttendDate(), com.selvirel.lrdj.common.R.drawable.attendances_no_work);
                    }
                }
            }
        }

    }

    @Override
    public void onHttpFailed(String info) {
        showLoadError();
    }

    /**
     * The popup is built on the first tap and reused afterwards, so the month list stays as the
     * six months counted back from mcalendar at that first moment.
     */
    private void showWindow(View parent, Calendar mcalendar) {
        if (popupWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.class_popupwindow, null);
            lv_group = (ListView) view.findViewById(R.id.classListView);
            //得到数据
            groups = new ArrayList<String>();
            if (groups.size() < 1) {
                for (int i = 0; i < 6; i++) {
                    groups.add(df2.format(mcalendar.getTime()));
                    // Each pass moves mcalendar back one month, and since the caller passes
                    // myCalendar, that field ends six months earlier. Calendar.add carries the
                    // year, so starting from a February the list reads February, January, then
                    // December back to October of the year before.
                    mcalendar.add(Calendar.MONTH, -1);
                }
            }
            CommonAdapter<String> groupAdapter = new CommonAdapter<String>(this, groups, R.layout.class_popupwindow_item) {
                @Override
                public void convert(ViewHolder helper, String item) {
                    helper.setText(R.id.className, item);
                }
            };
            lv_group.setAdapter(groupAdapter);
            // Popup width is a third of the screen width.
            int w = getWindowManager().getDefaultDisplay().getWidth() / 3;
            popupWindow = new PopupWindow(view, w, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager windowmanager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        // Shifts the popup right by the title width less half the popup width; on a 1080-pixel
        // screen the popup is 360 wide, so a 400-pixel title gives 400 - 180 = 220.
        int xPos = attendancesTitleView.getWidth() - windowmanager.getDefaultDisplay().getWidth() / 3 / 2;
        popupWindow.showAsDropDown(parent, xPos, -10);

        // The listener is set again on every show and reads the groups list built on the first
        // show.
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Date date = null;
                try {
                    // Turns the chosen df2 title back into a date so it can be reformatted as the
                    // yyyy-MM request month and given to showCalendar. If parsing fails, the
                    // title, calendar and request all stay as they were, but the popup still
                    // closes.
                    date = df2.parse(groups.get(i));
                    parentsPresenter.getAttendancesChildData(df3.format(date));
                    attendancesTitleView.setText(groups.get(i));
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    calendar.showCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }


}
