/*
 * Shows a class's morning and afternoon roll-call summary for one day and opens the call screen
 * for either session. Each resume asks the presenter for the state of the class set in AppConfig.
 * The presenter answers through the AttendanceTeacherView callbacks. A successful answer fills the
 * date line and both session panels and keeps the date and week for the edit buttons. Both failure
 * callbacks show the load-error page.
 */
package com.selvirel.lrdj.view.attendances.teacher;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.attendances.teacher.AttendanceItemBean;
import com.selvirel.lrdj.beans.attendances.teacher.AttendanceTeacherResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.DateUtils;
import com.selvirel.lrdj.presenter.attendances.teacher.AttendanceTeacherPresenter;
import com.selvirel.lrdj.presenter.attendances.teacher.AttendanceTeacherPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class AttendanceTeacherActivity extends UIDetailActivity implements AttendanceTeacherView {
    private AttendanceTeacherPresenter attendanceTeacherPresenter;

    private TextView date_txt;// 日期
    private TextView m_result_txt;// 早点名的结果
    private TextView m_come_txt;// 入园
    private TextView m_leave_txt;// 缺勤
    private TextView m_update_txt;// 编辑
    private TextView m_time;// 读秒框

    private TextView a_result_txt;// 下午点名的结果
    private TextView a_come_txt;// 入园
    private TextView a_leave_txt;// 缺勤
    private TextView a_update_txt;// 编辑
    private TextView a_time;// 读秒框

    /**
     * The activity itself, kept so the presenter is given a Context.
     */
    private Context context;

    private ImageView m_img_clock;
    private ImageView m_img;
    private ImageView a_img_clock;
    private ImageView a_img;

    /**
     * Both are null until the first successful response, so an edit tap before that sends null
     * extras to AttendanceCallActivity.
     */
    private String week;
    private String date;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.attendances_teacher);
        MyApplication.getInstance().addActivity(this);
        context = this;
        setPageName("班级点名");
        // Only binds views and listeners; data is loaded in onResume.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from AttendanceCallActivity shows the counts just
        // saved.
        request();
    }

    private void init() {
        date_txt = (TextView) findViewById(R.id.date_txt);
        m_result_txt = (TextView) findViewById(R.id.m_result_txt);
        m_come_txt = (TextView) findViewById(R.id.m_come_txt);
        m_leave_txt = (TextView) findViewById(R.id.m_leave_txt);
        m_update_txt = (TextView) findViewById(R.id.m_update_txt);
        m_time = (TextView) findViewById(R.id.m_time);

        a_result_txt = (TextView) findViewById(R.id.a_result_txt);
        a_come_txt = (TextView) findViewById(R.id.a_come_txt);
        a_leave_txt = (TextView) findViewById(R.id.a_leave_txt);
        a_update_txt = (TextView) findViewById(R.id.a_update_txt);
        a_time = (TextView) findViewById(R.id.a_time);
        m_img_clock = (ImageView)findViewById(R.id.m_img_clock);
        m_img = (ImageView)findViewById(R.id.m_img);
        a_img_clock = (ImageView)findViewById(R.id.a_img_clock);
        a_img = (ImageView)findViewById(R.id.a_img);

        // Both edit buttons open the same call screen; only the isAm flag tells it which session
        // to edit.
        m_update_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAm",true);
                bundle.putString("date",date);
                bundle.putString("week",week);
                PageUtils.getInstance().startActivity(AttendanceTeacherActivity.this, AttendanceCallActivity.class, bundle);
            }
        });
        a_update_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAm",false);
                bundle.putString("date",date);
                bundle.putString("week",week);
                PageUtils.getInstance().startActivity(AttendanceTeacherActivity.this, AttendanceCallActivity.class, bundle);
            }
        });
    }


        /**
         * The presenter is built on the first call and reused on later resumes.
         */
        private void request() {
        if (attendanceTeacherPresenter == null) {
            attendanceTeacherPresenter = new AttendanceTeacherPresenterImpl(context, this);
        }
        RequestParams params = new RequestParams();
        // The class comes from static app config, not from the launching intent.
        params.add("classId", AppConfig.classId);
        attendanceTeacherPresenter.getAttendanceState(params);
    }

    @Override
    public void onGetAttendanceUnusualSuccess(AttendanceTeacherResBean attendanceTeacherResBean) {
        showPage();
        if (attendanceTeacherResBean!=null) {
            week = attendanceTeacherResBean.getWeek();
            // The response date is "yyyy-MM-dd"; this short month-day form is what the edit
            // buttons pass on, while the on-screen line uses the full year form below.
            date = DateUtils.dateFormat(attendanceTeacherResBean.getAttendDate(), "yyyy-MM-dd", "MM月dd日");
            String curdate = DateUtils.dateFormat(attendanceTeacherResBean.getAttendDate(), "yyyy-MM-dd", "yyyy年MM月dd日");
            // Date and week are joined with a full-width space.
            date_txt.setText(curdate + "　" + week);
            setAmData(attendanceTeacherResBean.getAmNumInfo(),attendanceTeacherResBean.getSaveAm());
            setPmData(attendanceTeacherResBean.getPmNumInfo(),attendanceTeacherResBean.getSavePm());

        }else{
            // A null body shows the empty page instead of leaving the last panels in place.
            showNoData();
        }

    }

    @Override
    public void onGetAttendanceUnusualFailed(String code, String msg) {
        // Server-reported and transport failures are handled the same way.
        showLoadError();
    }

    @Override
    public void onGetAttendanceUnusualHttpFailed(String code, String msg) {
        showLoadError();
    }

    private void setAmData(List<AttendanceItemBean> list,String status){
        // Only status "1" counts as a saved session; null or any other value shows the
        // not-yet-called prompt and hides both count views.
        if ("1".equals(status)) {
            m_come_txt.setVisibility(View.VISIBLE);
            m_leave_txt.setVisibility(View.VISIBLE);
            m_result_txt.setText("下面是早点名的结果：");
            // Counts come from the first list element only.
            m_come_txt.setText("入园：" +list.get(0).getInNum() + "人");
            m_leave_txt.setText("缺勤：" + list.get(0).getOutNum() + "人");
        }else{
            m_come_txt.setVisibility(View.GONE);
            m_leave_txt.setVisibility(View.GONE);
            m_result_txt.setText("今天早上还没有点名哦！快开始点名吧~");
        }

    }

    /**
     * Same rules as setAmData, applied to the afternoon views.
     */
    private void setPmData(List<AttendanceItemBean>list,String status){
        if ("1".equals(status)) {
            a_come_txt.setVisibility(View.VISIBLE);
            a_leave_txt.setVisibility(View.VISIBLE);
            a_result_txt.setText("下面是下午点名的结果：");
            a_come_txt.setText("入园：" + list.get(0).getInNum()+ "人");
            a_leave_txt.setText("缺勤：" + list.get(0).getOutNum()+ "人");
        }else{
            a_come_txt.setVisibility(View.GONE);
            a_leave_txt.setVisibility(View.GONE);
            a_result_txt.setText("别忘了下午还有一次点名哦~");
        }

    }

}
