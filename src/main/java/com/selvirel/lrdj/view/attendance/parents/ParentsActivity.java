/*
 * Shows one child's attendance for a parent: a month calendar with day marks, plus today's status
 * and recorded time. onCreate looks up the views and sets the calendar listeners in init, then
 * asks the presenter for data. The presenter answers through getchildDataSuccess,
 * getchildDataFailed or onHttpFailed, which put the page into its content, empty or error state.
 * The calendar keeps the shown month, which the arrow buttons or a tap on a day from a
 * neighbouring month can change. The date field holds the last day tapped inside the shown month.
 */
package com.selvirel.lrdj.view.attendance.parents;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.attendance.parents.ParentsResBean;
import com.selvirel.lrdj.beans.attendances.parents.AttendInfoResBean;
import com.selvirel.lrdj.lib.view.KCalendar;
import com.selvirel.lrdj.presenter.attendance.parents.ParentsPresenter;
import com.selvirel.lrdj.presenter.attendance.parents.ParentsPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class ParentsActivity extends UIDetailActivity implements ParentsViewImpl{

    private TextView state;
    private TextView time;
    private TextView calendarMonth;
    private KCalendar calendar;
    private RelativeLayout calendarLastMonth;
    private RelativeLayout calendarNextMonth;
    private TextView color;

    private ParentsPresenterImpl parentsPresenter;

    /**
     * Last day picked by a tap inside the shown month, in the calendar's year-month-day string
     * form. Only the click listener writes it.
     */
    private String date = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.attendance_parents);
        MyApplication.getInstance().addActivity(this);
        init();
        setPageName("查看考勤");
        // The presenter gets this activity twice, as context and as the view callback target. init
        // must run first because the callbacks write into the views it looks up.
        parentsPresenter = new ParentsPresenter(ParentsActivity.this, this);
        parentsPresenter.getChildData();
    }

    private void init(){
        state = (TextView)findViewById(R.id.state);
        time = (TextView)findViewById(R.id.time);
        color = (TextView)findViewById(R.id.color);

        calendarMonth = (TextView)findViewById(R.id.calendar_month);
        calendar = (KCalendar)findViewById(R.id.calendar);
        if(date != null){
            // Year is the text before the first dash and month the text between the first and last
            // dash.
            int years = Integer.parseInt(date.substring(0, date.indexOf("-")));
            int month = Integer.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
            calendarMonth.setText(years + "年" + month + "月");
            calendar.showCalendar(years, month);
            calendar.setCalendarDayBgColor(date, com.selvirel.lrdj.common.R.drawable.calendar_date_focused);
        }
        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            // Compares the tapped day's month with the shown month to detect a tap on a
            // neighbouring month's day. Showing 3 and tapping a day of month 2 gives 3-2=1, which
            // goes back a month. Showing 1 and tapping a day of month 12 gives -11, which also
            // goes back a month across the year. Showing 12 and tapping a day of month 1 gives
            // 1-12=-11, which goes forward a month.
            public void onCalendarClick(int row, int col, String dateFormat) {
                int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
                if(calendar.getCalendarMonth() - month == 1//跨年跳转
                        || calendar.getCalendarMonth() - month == -11){
                    calendar.lastMonth();

                }else if(month - calendar.getCalendarMonth() == 1 //跨年跳转
                        || month - calendar.getCalendarMonth() == -11){
                    calendar.nextMonth();

                }else{
                    // Same month: clears every day highlight and remembers the tapped day.
                    calendar.removeAllBgColor();
                    ParentsActivity.this.date = dateFormat;
                }
            }
        });
        // Keeps the heading in step whenever the calendar changes month, whether from the arrows
        // or from a cross-month tap.
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            public void onCalendarDateChanged(int year, int month) {
                calendarMonth.setText(year + "年" + month + "月");
            }
        });

        //上月
        calendarLastMonth = (RelativeLayout)findViewById(R.id.calendar_last_month);
        calendarLastMonth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                calendar.lastMonth();
            }
        });
        //下月
        calendarNextMonth = (RelativeLayout)findViewById(R.id.calendar_next_month);
        calendarNextMonth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                calendar.nextMonth();
            }
        });
    }

    @Override
    public void getchildDataSuccess(ParentsResBean parentsResBean) {
        showPage();
        try{
            // With no today value nothing on the page changes. An exception inside, such as a null
            // status or a today string shorter than seven characters, is printed and the rest of
            // the update is skipped.
            if(parentsResBean.getToday() != null){
                String date = parentsResBean.getToday();
                // Uses fixed positions: characters 0-3 as the year and 5-6 as the month. A value
                // in YYYY-MM-DD form gives the heading YYYY年MM月 and keeps a leading zero in the
                // month, unlike the month-change listener, which prints an int.
                calendarMonth.setText(date.substring(0, 4) + "年" + date.substring(5, 7) + "月");

                time.setText(parentsResBean.getRecoredTime());
                // Status 0 shows arrived in green and 1 shows on leave in red. Any other code,
                // including empty, shows not recorded in grey. The color view is tinted to match
                // the state text.
                if(parentsResBean.getTodayStatus().equals("0")){
                    state.setText("已入园");
                    state.setTextColor(getResources().getColor(R.color.green));
                    color.setTextColor(getResources().getColor(R.color.green));
                }else if(parentsResBean.getTodayStatus().equals("1")){
                    state.setText("已请假");
                    state.setTextColor(getResources().getColor(com.selvirel.lrdj.common.R.color.red));
                    color.setTextColor(getResources().getColor(com.selvirel.lrdj.common.R.color.red));
                }else{
                    state.setText("未录入");
                    state.setTextColor(getResources().getColor(com.selvirel.lrdj.common.R.color.grey));
                    color.setTextColor(getResources().getColor(com.selvirel.lrdj.common.R.color.grey));
                }

                // Builds two parallel lists in which index i pairs each leave-detail time with its
                // come flag. The calendar gets them as day marks.
                if(parentsResBean.getLeaveDeatail() != null && parentsResBean.getLeaveDeatail().size() > 0){
                    List<String> dateList = new ArrayList<String>();
                    List<String> stateList = new ArrayList<String>();
                    for(int i = 0; i < parentsResBean.getLeaveDeatail().size(); i++){
                        dateList.add(parentsResBean.getLeaveDeatail().get(i).getTime());
                        stateList.add(parentsResBean.getLeaveDeatail().get(i).getComeFlag());
                    }
                    calendar.addMarks(dateList, stateList, 0);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getchildDataFailed() {
        // The request succeeded but returned no child data, so the empty state is shown.
        showNoData();
    }

    @Override
    public void onHttpFailed(String errorMsg) {
        // A network error replaces the page with the load-error state; the message is not shown.
        showLoadError();
    }

    @Override
    public void getchildDataSuccess(AttendInfoResBean resBean) {

    }

}
