/*
 * Shows a per-child attendance table for the class in AppConfig.classId. onCreate finds the views,
 * then request asks the presenter for the statistics. The AttendanceStatisticsView callbacks pass
 * the result to update, which fills a list whose first row is a gray header. Any failure or a null
 * result shows the load-error page.
 */
package com.selvirel.lrdj.view.attendances.teacher;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.attendances.teacher.AttendanceStatisticsItemBean;
import com.selvirel.lrdj.beans.attendances.teacher.AttendanceStatisticsResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.view.commonadapter.CommonAdapter;
import com.selvirel.lrdj.lib.view.commonadapter.ViewHolder;
import com.selvirel.lrdj.presenter.attendances.teacher.AttendanceStatisticsPresenter;
import com.selvirel.lrdj.presenter.attendances.teacher.AttendanceStatisticsPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class AttendanceStatisticsActivity extends UIDetailActivity implements AttendanceStatisticsView {

    private Context context;
    private TextView dateTxt;
    private ListView listView;
    private AttendanceStatisticsPresenter attendanceStatisticsPresenter;
    private CommonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.attendance_statistics);
        MyApplication.getInstance().addActivity(this);
        context = this;
        setPageName("考勤统计");
        init();
        request();
    }

    private void init() {
        dateTxt = (TextView) findViewById(R.id.date_txt);
        listView = (ListView) findViewById(R.id.listView);
    }

    private void request() {
        if (attendanceStatisticsPresenter == null) {
            attendanceStatisticsPresenter = new AttendanceStatisticsPresenterImpl(this, this);
        }
        RequestParams params = new RequestParams();
        params.add("classId", AppConfig.classId);
        attendanceStatisticsPresenter.getAttendanceStatistics(params);
    }

    private void update(List<AttendanceStatisticsItemBean> list) {
        // The title is the class name from AppConfig followed by 考勤统计表.
        dateTxt.setText(AppConfig.className+"考勤统计表");
        if (adapter == null) {
            // The header reuses the row layout tinted gray, so its columns line up with the child
            // rows. It is added before setAdapter, which older Android releases require for header
            // views.
            View header = LayoutInflater.from(context).inflate(R.layout.attendance_statistics_list_item, null);
            header.setBackgroundColor(getResources().getColor(com.selvirel.lrdj.common.R.color.gray));
            listView.addHeaderView(header);
            // Each row shows the child's name and the in and out counts from the bean.
            adapter = new CommonAdapter<AttendanceStatisticsItemBean>(context, list, R.layout.attendance_statistics_list_item) {
                @Override
                public void convert(ViewHolder helper, AttendanceStatisticsItemBean item) {
                    helper.setText(R.id.name_txt, item.getChildName());
                    helper.setText(R.id.come_txt, item.getInNum());
                    helper.setText(R.id.leave_txt, item.getOutNum());
                }
            };
            listView.setAdapter(adapter);
        } else {
            // Later loads reuse the adapter and the header, so the header is added only once.
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetAttendanceStatisticsSuccess(AttendanceStatisticsResBean bean) {
        // Unlike the roll-call screen, a null bean counts here as a load error, not as no data.
        if(bean != null) {
            showPage();
            update(bean.getContent());
        }else{
            showLoadError();
        }
    }

    @Override
    public void onGetAttendanceStatisticsFailed(String retCode, String retMsg) {
        showLoadError();
    }

    @Override
    public void onGetAttendanceStatisticsHttpFailed(String retCode, String retMsg) {
        showLoadError();
    }
}
