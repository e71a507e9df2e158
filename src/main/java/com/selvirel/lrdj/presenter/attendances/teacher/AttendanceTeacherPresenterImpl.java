/*
 * Requests attendance state through the HttpUtils singleton and reports the outcome through the
 * view's Unusual callbacks, even though the method is named getAttendanceState. A successful
 * reply's content string is parsed with fastjson into an AttendanceTeacherResBean. A server
 * rejection forwards its code and message. A transport error, or a cast or parse exception, goes
 * to onGetAttendanceUnusualHttpFailed with an empty code.
 */
package com.selvirel.lrdj.presenter.attendances.teacher;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.attendances.teacher.AttendanceTeacherResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.view.attendances.teacher.AttendanceTeacherView;
import com.loopj.android.http.RequestParams;

public class AttendanceTeacherPresenterImpl extends BasePresenter implements AttendanceTeacherPresenter{
    private Context context;
    private AttendanceTeacherView attendanceTeacherView;
    public AttendanceTeacherPresenterImpl(Context context, AttendanceTeacherView attendanceTeacherView) {
        this.context = context;
        this.attendanceTeacherView = attendanceTeacherView;
    }

    @Override
    public void getAttendanceState(RequestParams params) {
        HttpUtils.getInstance().requestDataParams(context, "DJ261ATDA1S", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object result) {
                try {
                    // Cast and parse share one try block, so either failure is reported through
                    // UmengAnalyticsTools and reaches the view as a parse-error message.
                    ContentResBean contentResBean = (ContentResBean)result;
                    AttendanceTeacherResBean attendanceTeacherResBean = JSON.parseObject(contentResBean.getContent(),AttendanceTeacherResBean.class);
                    attendanceTeacherView.onGetAttendanceUnusualSuccess(attendanceTeacherResBean);
                }  catch (Exception e) {
                    UmengAnalyticsTools.umengMobclickAgentReportError(context,e.getCause());
                    attendanceTeacherView.onGetAttendanceUnusualHttpFailed("", "数据解析异常");
                } catch (Error e) {
                    UmengAnalyticsTools.umengMobclickAgentReportError(context,e.getCause());
                }
            }
            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                attendanceTeacherView.onGetAttendanceUnusualFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String err_msg) {
                // The empty code marks a transport failure rather than a server-coded rejection.
                attendanceTeacherView.onGetAttendanceUnusualHttpFailed("", err_msg);
            }
        });
    }
}
