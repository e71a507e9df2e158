/*
 * Fetches attendance statistics through the HttpUtils singleton and delivers them to the held
 * view. On business success the ContentResBean's content string is parsed with fastjson into an
 * AttendanceStatisticsResBean. Server rejections pass their code and message to
 * onGetAttendanceStatisticsFailed. Transport errors, cast failures and parse exceptions all reach
 * onGetAttendanceStatisticsHttpFailed with an empty code.
 */
package com.selvirel.lrdj.presenter.attendances.teacher;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.attendances.teacher.AttendanceStatisticsResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.view.attendances.teacher.AttendanceStatisticsView;
import com.loopj.android.http.RequestParams;

public class AttendanceStatisticsPresenterImpl extends BasePresenter implements AttendanceStatisticsPresenter{
    private Context context;
    private AttendanceStatisticsView attendanceStatisticsView;
    public AttendanceStatisticsPresenterImpl(Context context, AttendanceStatisticsView attendanceStatisticsView) {
        this.context = context;
        this.attendanceStatisticsView = attendanceStatisticsView;
    }

    @Override
    public void getAttendanceStatistics(RequestParams params) {
        // Params go out unchanged with a fixed request code; only the callbacks below react to the
        // reply.
        HttpUtils.getInstance().requestDataParams(context, "DJ261ATDA2S", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object result) {
                try {
                    // The cast and the parse share one try block. If either throws, the cause is
                    // reported through UmengAnalyticsTools and turned into an HttpFailed call with
                    // a parse-error message.
                    ContentResBean contentResBean = (ContentResBean)result;
                    AttendanceStatisticsResBean attendanceStatisticsResBean = JSON.parseObject(contentResBean.getContent(),AttendanceStatisticsResBean.class);
                    attendanceStatisticsView.onGetAttendanceStatisticsSuccess(attendanceStatisticsResBean);
                }  catch (Exception e) {
                    UmengAnalyticsTools.umengMobclickAgentReportError(context,e.getCause());
                    attendanceStatisticsView.onGetAttendanceStatisticsHttpFailed("", "数据解析异常");
                } catch (Error e) {
                    UmengAnalyticsTools.umengMobclickAgentReportError(context,e.getCause());
                }
            }
            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                attendanceStatisticsView.onGetAttendanceStatisticsFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String err_msg) {
                // An empty code separates this transport failure from a server-coded rejection.
                attendanceStatisticsView.onGetAttendanceStatisticsHttpFailed("", err_msg);
            }
        });
    }
}
