/*
 * Fetches kindergarten attendance by sending the caller's parameters to HttpUtils under a fixed
 * service code and routing each outcome to the view. On business success the response content
 * string is parsed with fastjson into an AttendanceKindergartenResBean. A business failure
 * forwards the server's code and message to onGetAttendanceFailed. A transport failure and a local
 * parse problem both go to onGetAttendanceHttpFailed with an empty code. The presenter keeps no
 * state besides the context and view it was built with.
 */
package com.selvirel.lrdj.presenter.attendances.kindergarten;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.attendances.kindergarten.AttendanceKindergartenResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.view.attendances.kindergarten.AttendanceKindergartenView;
import com.loopj.android.http.RequestParams;

public class AttendanceKindergartenPresenterImpl extends BasePresenter implements AttendanceKindergartenPresenter {
    private Context                          context;
    private AttendanceKindergartenView attendanceKindergartenView;


    public AttendanceKindergartenPresenterImpl(Context context, AttendanceKindergartenView attendanceKindergartenView) {
        this.context = context;
        this.attendanceKindergartenView = attendanceKindergartenView;
    }
    /** 获取考勤数据  */
    @Override
    public void getAttendance(RequestParams params) {

        HttpUtils.getInstance().requestDataParams(context, "DJ261ATDA0S", params, new HttpModleImpI() {

            @Override
            public void onBusinessSuccess(Object obj) {
                // A bad cast, a parse failure or an exception thrown by the view is caught here,
                // and the view gets the failure callback.
                try {
                    ContentResBean bean = (ContentResBean) obj;
                    AttendanceKindergartenResBean attendanceKindergartenResBean = JSON
                            .parseObject(bean.getContent(), AttendanceKindergartenResBean.class);
                    attendanceKindergartenView.onGetAttendanceSuccess(attendanceKindergartenResBean);
                } catch (Exception e) {
                    UmengAnalyticsTools.umengMobclickAgentReportError(context,
                            e.getCause());
                    // The view sees a parse problem through the same method as a network failure,
                    // with an empty code and a fixed message.
                    attendanceKindergartenView.onGetAttendanceHttpFailed("", "数据解析异常");
                } catch (Error e) {
                    // For an Error only the analytics report is made; the view receives no
                    // callback.
                    UmengAnalyticsTools.umengMobclickAgentReportError(context,
                            e.getCause());
                }
            }

            @Override
            public void onBusinessFailed(String errorCode, String errorMessage) {
                attendanceKindergartenView.onGetAttendanceFailed(errorCode, errorMessage);
            }

            @Override
            public void onHttpFailure(String errorMessage) {
                attendanceKindergartenView.onGetAttendanceHttpFailed("", errorMessage);
            }
        });
    }

}
