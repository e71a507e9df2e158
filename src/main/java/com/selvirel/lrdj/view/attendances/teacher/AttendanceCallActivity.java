/*
 * Lets a teacher take the morning or afternoon roll call for the class in AppConfig.classId and
 * save it. onCreate reads the intent extras in init, then request asks the presenter for the class
 * list. The AttendanceCallView callbacks pass that list to update, which fills an
 * AttendanceCallAdapter. The save button calls commit, which sends the adapter's marks with a flag
 * for the half-day; after a successful save the screen closes once the dialog is confirmed.
 */
package com.selvirel.lrdj.view.attendances.teacher;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.attendances.teacher.AttendanceCallItemBean;
import com.selvirel.lrdj.beans.attendances.teacher.AttendanceCallResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.presenter.attendances.teacher.AttendanceCallPresenter;
import com.selvirel.lrdj.presenter.attendances.teacher.AttendanceCallPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class AttendanceCallActivity extends UIDetailActivity implements AttendanceCallView {

    private Context context;
    private TextView date_txt;
    private ListView listView;
    /**
     * true for the morning roll and false for the afternoon; it picks the page title, the flag
     * sent on save, and which of each child's flags the adapter reads and writes.
     */
    private boolean isAm = true;
    private String date;
    private String week;
    private AttendanceCallAdapter adapter;
    private AttendanceCallPresenter attendanceCallPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.attendance_call);
        MyApplication.getInstance().addActivity(this);
        context = this;
        setPageName("考勤统计");
        init();
        request();
    }

    private void init() {
        titleShareBtn.setText("保存");
        titleShareBtn.setVisibility(View.VISIBLE);
        titleShareBtn.setBackgroundResource(0);
        titleShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
        // The launching intent must carry extras, since getExtras is used directly; isAm falls
        // back to morning when the key is absent.
        isAm = getIntent().getExtras().getBoolean("isAm", true);
        date = getIntent().getExtras().getString("date");
        week = getIntent().getExtras().getString("week");
        if (isAm) {
            setPageName("早点名");
        } else {
            setPageName("午点名");
        }
        date_txt = (TextView) findViewById(R.id.date_txt);
        listView = (ListView) findViewById(R.id.listView);
    }

    private void request() {
        if (attendanceCallPresenter == null) {
            attendanceCallPresenter = new AttendanceCallPresenterImpl(this, this);
        }
        RequestParams params = new RequestParams();
        params.add("classId", AppConfig.classId);
        attendanceCallPresenter.getList(params);
    }

    private void commit() {
        if (adapter == null) {
            return;
        }
        // The progress dialog stays up until one of the three save callbacks dismisses it.
        ModuleInterface.getInstance().showProgressDialog(context, null);
        if (attendanceCallPresenter == null) {
            attendanceCallPresenter = new AttendanceCallPresenterImpl(this, this);
        }
        RequestParams params = new RequestParams();
        // adapter is only created once the list has loaded, so saving before that point does nothing.
        params.add("attendInfo", adapter.getData());
        params.add("classId", AppConfig.classId);
        // Flag 0 marks the morning roll and 1 the afternoon.
        if (isAm) {
            params.add("flag", "0");
        } else {
            params.add("flag", "1");
        }
        attendanceCallPresenter.saveList(params);
    }

    /**
     * The first load creates the adapter with the current half-day; later loads only swap its list
     * and keep that same isAm.
     */
    private void update(List<AttendanceCallItemBean> list) {
        // A full-width space separates the week text from the date.
        date_txt.setText(week + "　" + date);
        if (adapter == null) {
            adapter = new AttendanceCallAdapter(context, list, isAm);
            listView.setAdapter(adapter);
        } else {
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetListSuccess(AttendanceCallResBean bean) {
        showPage();
        // A null bean shows the no-data page rather than the load-error page.
        if (bean != null) {
            update(bean.getContent());
        } else {
            showNoData();
        }
    }

    @Override
    public void onGetListFailed(String retCode, String retMsg) {
        showLoadError();
    }

    @Override
    public void onGetListHttpFailed(String retCode, String retMsg) {
        showLoadError();
    }

    /**
     * The screen closes only when the right-hand 确定 button is pressed; the left-hand handler does
     * nothing.
     */
    @Override
    public void onSaveListSuccess() {
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showDialog(context, "保存成功",
                "", "确定", new SDKDialogClickListener() {
                    @Override
                    public void rightButtonClick(String s) {
                        finish();
                    }

                    @Override
                    public void leftButtonClick(String s) {
                    }
                }, "");

    }

    @Override
    public void onSaveListFailed(String retCode, String retMsg) {
        // Shows the server's message, whereas the HTTP failure below shows the fixed text 提交失败.
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showToast(context, retMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSaveListHttpFailed(String retCode, String retMsg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showToast(context, "提交失败", Toast.LENGTH_SHORT);
    }
}
