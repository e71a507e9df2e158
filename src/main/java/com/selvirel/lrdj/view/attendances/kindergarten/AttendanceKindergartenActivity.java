/*
 * Shows one session of the kindergarten-wide attendance summary. On create it binds its views and
 * asks the presenter to fetch attendance with empty request parameters. The presenter answers
 * through the three view callbacks. On success, attendFlag picks the morning or afternoon labels,
 * and fullFlag picks between the absence list and the pie chart. The fields date and week are
 * written by the success callback and read by the toolbar button, which opens
 * AttendanceUnusualActivity, so until a response arrives the button passes empty strings.
 */
package com.selvirel.lrdj.view.attendances.kindergarten;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valderel.androidcharts.PieHelper;
import com.valderel.androidcharts.PieView;
import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.attendances.kindergarten.AttendanceKindergartenItemBean;
import com.selvirel.lrdj.beans.attendances.kindergarten.AttendanceKindergartenResBean;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.DateUtils;
import com.selvirel.lrdj.lib.view.commonadapter.CommonAdapter;
import com.selvirel.lrdj.lib.view.commonadapter.ViewHolder;
import com.selvirel.lrdj.presenter.attendances.kindergarten.AttendanceKindergartenPresenter;
import com.selvirel.lrdj.presenter.attendances.kindergarten.AttendanceKindergartenPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class AttendanceKindergartenActivity extends UIDetailActivity implements AttendanceKindergartenView{

    private AttendanceKindergartenPresenter attendanceKindergartenPresenter;

    private Context context;

    private LinearLayout unusualLayout;

    private LinearLayout chartLayout;

    private LinearLayout unopenLayout;

    private TextView dateTxt;

    private TextView timeTxt;

    private TextView comeTxt;

    private TextView leaveTxt;

    private PieView pieView;

    private ListView listView;

    /**
     * Holds the formatted attendance date after a successful response; empty before that.
     */
    private String date = "";

    private String week = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because every findViewById there depends on it.
        setContentViewItem(R.layout.attendances_kindergarten);
        MyApplication.getInstance().addActivity(this);
        this.context = this;
        setPageName("考勤统计");
        // init must run before request, because the success callback writes to the text views
        // bound here.
        init();
        request();
    }

    private void init(){
        unusualLayout = (LinearLayout) findViewById(R.id.unusualLayout);
        chartLayout = (LinearLayout) findViewById(R.id.chartLayout);
        unopenLayout = (LinearLayout) findViewById(R.id.unopenLayout);
        dateTxt = (TextView) findViewById(R.id.date_txt);
        comeTxt = (TextView) findViewById(R.id.come_txt);
        leaveTxt = (TextView) findViewById(R.id.leave_txt);
        timeTxt = (TextView) findViewById(R.id.time_txt);
        // setFlags replaces every paint flag with the underline flag alone, which is why
        // anti-aliasing is switched back on in the next step.
        timeTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        timeTxt.getPaint().setAntiAlias(true);//抗锯齿
        pieView = (PieView) findViewById(R.id.pie_view);

        // date and week are read when the button is clicked, not when it is set up, so the bundle
        // carries the values from the latest successful response.
        setRightImgBtn(R.drawable.attendance_statistics_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("date",date);
                bundle.putString("week",week);
                PageUtils.getInstance().startActivity(context, AttendanceUnusualActivity.class, bundle);
            }
        });
    }

    /**
     * 设置考勤absence占比图
     * @param warnRate
     * @param OutRate
     */
    private void setPieView(float warnRate,float OutRate){
        // The second slice is 100 minus the rounded first one, so the two slices always total 100;
        // for example a warnRate of 92.6 rounds to 93, which leaves 7.
        int rate = Math.round(warnRate);//四舍五入
        int out = 100-rate;

        ArrayList<PieHelper> pieHelperArrayList = new ArrayList<PieHelper>();
        pieHelperArrayList.add(new PieHelper(rate));
        pieHelperArrayList.add(new PieHelper(out));

        // The colors pair with the helpers by position: the first slice is green and the second is
        // red.
        int[] rateColors = {getResources().getColor(R.color.attendance_green), getResources().getColor(R.color.attendance_red)};
        pieView.setColors(rateColors);
        pieView.setDate(pieHelperArrayList);
        pieView.setOnPieClickListener(new PieView.OnPieClickListener() {
            @Override
            public void onPieClick(int position) {

            }
        });
        pieView.selectedPie(2);
    }

    /**
     * 缺勤列表展示界面
     * @param attendData
     */
    public void showUnusualPage(List<AttendanceKindergartenItemBean> attendData){
        // Only the absence layout stays visible; the chart and not-open layouts are hidden.
        unusualLayout.setVisibility(View.VISIBLE);
        unopenLayout.setVisibility(View.GONE);
        chartLayout.setVisibility(View.GONE);

        // The list is looked up and given a new adapter on every call, so each response replaces
        // the rows completely.
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new CommonAdapter<AttendanceKindergartenItemBean>(context,attendData,R.layout.attendance_unusual_student_list_item) {
            @Override
            public void convert(ViewHolder holder, AttendanceKindergartenItemBean attendanceKindergartenItemBean) {
                holder.setText(R.id.name,attendanceKindergartenItemBean.getClassName());
            }
        });

    }

    public void showUnOpenPage(){
        // Shows only the not-open layout and hides the other two.
        unopenLayout.setVisibility(View.VISIBLE);
        chartLayout.setVisibility(View.GONE);
        unusualLayout.setVisibility(View.GONE);
    }

    private void update(List<AttendanceKindergartenItemBean> attendData,String fullFlag,String InRate,String OutRate){
        // A fullFlag of "0" shows the list and "1" draws the pie. Any other value, null included,
        // leaves the screen as it is; comparing from the literal side keeps a null flag from
        // throwing.
        if ("0".equals(fullFlag)){//有缺勤
            showUnusualPage(attendData);

        }else if("1".equals(fullFlag)){//全勤
            // Float.valueOf throws on null or non-numeric text, and catching it here leaves the
            // pie unchanged instead of crashing the callback.
            try {
                setPieView(Float.valueOf(InRate), Float.valueOf(OutRate));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    private void request(){
        // The presenter is created once and reused by later requests.
        if (attendanceKindergartenPresenter == null){
            attendanceKindergartenPresenter = new AttendanceKindergartenPresenterImpl(context,this);
        }

        RequestParams params = new RequestParams();
        attendanceKindergartenPresenter.getAttendance(params);

    }

    @Override
    public void onGetAttendanceSuccess(AttendanceKindergartenResBean data) {
        showPage();
        if (data!=null){
            date = data.getAttendDate();
            week = data.getWeek();

            // Converts the yyyy-MM-dd form into the year, month, day pattern and overwrites the
            // raw value assigned above, so the button passes the formatted date.
            date = DateUtils.dateFormat(data.getAttendDate(),"yyyy-MM-dd","yyyy年MM月dd日");
            // attendFlag "1" means the morning session and "2" the afternoon. Any other value sets
            // no texts and calls no update.
            if ("1".equals(data.getAttendFlag())){//上午
                timeTxt.setText("以上是今天上午10:00点的统计数据");
                dateTxt.setText(date+"上午全园统计数据");
                update(data.getAttendData(),data.getFullFlag(),data.getInRate(),data.getOutRate());
            }else if("2".equals(data.getAttendFlag())){//下午
                timeTxt.setText("以上是今天下午15:00点的统计数据");
                dateTxt.setText(date+"下午全园统计数据");
                update(data.getAttendData(),data.getFullFlag(),data.getInRate(),data.getOutRate());
            }

        }else{
            showNoData();
        }
    }

    @Override
    public void onGetAttendanceFailed(String retCode, String retMsg) {
        // Both failure kinds end in the same load-error state.
        showLoadError();
    }

    @Override
    public void onGetAttendanceHttpFailed(String retCode, String retMsg) {
        showLoadError();
    }

}
