/*
 * Fetches unusual attendance records with the same flow as the kindergarten attendance presenter,
 * but with a different service code, bean type and view. The caller's parameters go to HttpUtils
 * unchanged. On a business success the content string is parsed into an AttendanceUnusualResBean
 * and handed to the view. Business failures keep the server's code and message. Transport failures
 * and local parse problems share onGetAttendanceUnusualHttpFailed with an empty code, so the view
 * cannot tell those two apart by code.
 */
package com.selvirel.lrdj.presenter.attendances.kindergarten;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.attendances.kindergarten.AttendanceUnusualResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.view.attendances.kindergarten.AttendanceUnusualView;
import com.loopj.android.http.RequestParams;

public class AttendanceUnusualPresenterImpl extends BasePresenter implements AttendanceUnusualPresenter {
    private Context                          context;
    private AttendanceUnusualView            attendanceUnusualView;


    /**
     * Whatever view is passed here is the one every callback below is sent to.
     */
    public AttendanceUnusualPresenterImpl(Context context, AttendanceUnusualView attendanceKindergartenView) {
        this.context = context;
        this.attendanceUnusualView = attendanceKindergartenView;
    }

    /** 获取异常考勤数据  */
    @Override
    public void getAttendanceUnusual(RequestParams params) {

        HttpUtils.getInstance().requestDataParams(context, "DJ261ATDA4S", params, new HttpModleImpI() {

            @Override
            public void onBusinessSuccess(Object obj) {
                // Any failure in the cast, the parse or the view callback is reported to
                // analytics and to the view as a failure.
                try {
                    ContentResBean bean = (ContentResBean) obj;
                    AttendanceUnusualResBean attendanceKindergartenResBean = JSON
                            .parseObject(bean.getContent(), AttendanceUnusualResBean.class);
                    attendanceUnusualView.onGetAttendanceUnusualSuccess(attendanceKindergartenResBean);
                } catch (Exception e) {
                    UmengAnalyticsTools.umengMobclickAgentReportError(context,
                            e.getCause());
                    // The message here is fixed, whereas a transport failure passes through the
                    // HTTP layer's message.
                    attendanceUnusualView.onGetAttendanceUnusualHttpFailed("", "数据解析异常");
                } catch (Error e) {
                    // An Error is reported to analytics only; no view method is called for it.
                    UmengAnalyticsTools.umengMobclickAgentReportError(context,
                            e.getCause());
                }
            }

            @Override
            public void onBusinessFailed(String errorCode, String errorMessage) {
                attendanceUnusualView.onGetAttendanceUnusualFailed(errorCode, errorMessage);
            }

            @Override
            public void onHttpFailure(String errorMessage) {
                attendanceUnusualView.onGetAttendanceUnusualHttpFailed("", errorMessage);
            }
        });
    }

}
