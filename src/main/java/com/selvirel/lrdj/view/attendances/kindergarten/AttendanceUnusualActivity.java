/*
 * Lists the absent children for each class in the current attendance session. It takes the date
 * and week from the bundle sent by the summary screen and starts the presenter fetch on create.
 * The success callback passes the class list to update, which builds a single adapter with a
 * header on the first load and swaps its list on later loads. Each class row holds a nested list
 * of child names.
 */
package com.selvirel.lrdj.view.attendances.kindergarten;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.attendances.kindergarten.AttendanceUnusualItemBean;
import com.selvirel.lrdj.beans.attendances.kindergarten.AttendanceUnusualResBean;
import com.selvirel.lrdj.beans.attendances.kindergarten.UnusualStudentItemBean;
import com.selvirel.lrdj.lib.view.commonadapter.CommonAdapter;
import com.selvirel.lrdj.lib.view.commonadapter.ViewHolder;
import com.selvirel.lrdj.presenter.attendances.kindergarten.AttendanceUnusualPresenter;
import com.selvirel.lrdj.presenter.attendances.kindergarten.AttendanceUnusualPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class AttendanceUnusualActivity extends UIDetailActivity implements AttendanceUnusualView{

    private AttendanceUnusualPresenter attendanceUnusualPresenter;

    private Context context;

    private ListView listView;

    private CommonAdapter adapter;

    private TextView dateTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.attendances_unusual);
        MyApplication.getInstance().addActivity(this);
        this.context = this;
        setPageName("考勤异常统计");
        init();
        request();
    }

    private void init(){
        // getExtras returns null when the activity is started without a bundle; the summary screen
        // always sends one with both keys. A key that is missing yields null, and the checks below
        // turn it into an empty string.
        String date = getIntent().getExtras().getString("date");
        String week = getIntent().getExtras().getString("week");
        if (date == null){
            date = "";
        }
        if (week == null){
            week = "";
        }
        dateTxt = (TextView) findViewById(R.id.date_txt);
        // A full-width space separates the date from the week.
        dateTxt.setText(date+"　"+week);
        listView = (ListView) findViewById(R.id.listView);
    }

    private void update(List<AttendanceUnusualItemBean> data){
        // A null adapter marks the first load. The header is added only then, and before
        // setAdapter, so repeated loads never stack extra headers.
        if (adapter == null){
            // The header reuses the row layout and is tinted with the separator color.
            View header = LayoutInflater.from(context).inflate(R.layout.attendance_unusual_list_item,null);
            header.setBackgroundColor(getResources().getColor(com.selvirel.lrdj.common.R.color.dy_fenggexian));
            listView.addHeaderView(header);

            adapter = new CommonAdapter<AttendanceUnusualItemBean>(context,data,R.layout.attendance_unusual_list_item) {
                @Override
                public void convert(ViewHolder holder, AttendanceUnusualItemBean attendanceUnusualItemBean) {
                    holder.setText(R.id.class_txt,attendanceUnusualItemBean.getClassName());
                    holder.setText(R.id.leave_txt,attendanceUnusualItemBean.getOutNum());
                    // unknown_txt is hidden on every row.
                    holder.setVisible(R.id.unknown_txt, false);
                    // The nested list is set from the children, or emptied when there are none.
                    if(attendanceUnusualItemBean.getChildList()!=null&&attendanceUnusualItemBean.getChildList().size()>0) {
                        // A fresh inner adapter is built each time a row is bound, listing that
                        // class's child names.
                        holder.setAdapter(R.id.listView,
                                new CommonAdapter<UnusualStudentItemBean>(context,
                                        attendanceUnusualItemBean.getChildList(),
                                        R.layout.attendance_unusual_student_list_item) {
                                    @Override
                                    public void convert(ViewHolder holder, UnusualStudentItemBean unusualStudentItemBean) {
                                        holder.setText(R.id.name, unusualStudentItemBean.getChildName());
                                    }
                                });
                    } else {
                        holder.setAdapter(R.id.listView, null);
                    }
                }
            };

            listView.setAdapter(adapter);
        }else{
            // Later loads keep the same adapter and header; they only swap the list and refresh.
            adapter.setList(data);
            adapter.notifyDataSetChanged();
        }


    }


    private void request(){
        // The presenter is created once and reused by later requests.
        if (attendanceUnusualPresenter == null){
            attendanceUnusualPresenter = new AttendanceUnusualPresenterImpl(context,this);
        }

        RequestParams params = new RequestParams();
        attendanceUnusualPresenter.getAttendanceUnusual(params);
    }


    @Override
    public void onGetAttendanceUnusualSuccess(AttendanceUnusualResBean data) {
        showPage();
        // A null response shows the no-data state. Otherwise the content list, whatever it holds,
        // goes straight to update.
        if (data!=null){
            update(data.getContent());
        }else{
            showNoData();
        }
    }

    @Override
    public void onGetAttendanceUnusualFailed(String retCode, String retMsg) {
        // The server failure and the HTTP failure both end in the same load-error state.
        showLoadError();
    }

    @Override
    public void onGetAttendanceUnusualHttpFailed(String retCode, String retMsg) {
        showLoadError();
    }
}
