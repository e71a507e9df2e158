/*
 * Implements the roll-call presenter by sending each request through the shared HttpUtils
 * singleton and passing the outcome of each handler callback to the held view. getList parses the
 * returned content string into an AttendanceCallResBean with fastjson before handing it over,
 * while saveList returns no data on success. Both keep business failures, which carry the server's
 * code and message, apart from transport and local parse errors, which reach the view's HttpFailed
 * callbacks with an empty code.
 */
package com.selvirel.lrdj.presenter.attendances.teacher;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.attendances.teacher.AttendanceCallResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.view.attendances.teacher.AttendanceCallView;
import com.loopj.android.http.RequestParams;

public class AttendanceCallPresenterImpl extends BasePresenter implements AttendanceCallPresenter{
    /**
     * Context and view are captured at construction and used by every callback of both requests;
     * nothing here clears or replaces them.
     */
    private Context context;
    private AttendanceCallView attendanceCallView;
    public AttendanceCallPresenterImpl(Context context, AttendanceCallView attendanceCallView) {
        this.context = context;
        this.attendanceCallView = attendanceCallView;
    }

    @Override
    public void getList(RequestParams params) {
        // Sends the caller's params unchanged with a fixed request code; the anonymous handler
        // below receives the outcome.
        HttpUtils.getInstance().requestDataParams(context, "DJ261ATDA1Q", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object result) {
                try {
                    // A failed cast or a failed fastjson parse both land in the Exception branch.
                    // That branch reports the cause through UmengAnalyticsTools, then tells the
                    // view through onGetListHttpFailed with an empty code and a parse-error
                    // message.
                    ContentResBean contentResBean = (ContentResBean)result;
                    AttendanceCallResBean attendanceResBean = JSON.parseObject(contentResBean.getContent(),AttendanceCallResBean.class);
                    attendanceCallView.onGetListSuccess(attendanceResBean);
                }  catch (Exception e) {
                    UmengAnalyticsTools.umengMobclickAgentReportError(context,e.getCause());
                    attendanceCallView.onGetListHttpFailed("", "数据解析异常");
                } catch (Error e) {
                    UmengAnalyticsTools.umengMobclickAgentReportError(context,e.getCause());
                }
            }
            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                // On a server-side rejection the view gets the server's own code and message,
                // unlike on the transport path.
                attendanceCallView.onGetListFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String err_msg) {
                // The empty code marks a transport failure and matches the shape of the
                // parse-error path, so one view callback covers both.
                attendanceCallView.onGetListHttpFailed("", err_msg);
            }
        });
    }

    @Override
    public void saveList(RequestParams params) {
        HttpUtils.getInstance().requestDataParams(context, "DJ261ATDA1U", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object result) {
                try {
                    // Save success passes no data to the view; the result object is not read.
                    attendanceCallView.onSaveListSuccess();
                }  catch (Exception e) {
                    UmengAnalyticsTools.umengMobclickAgentReportError(context,e.getCause());
                    attendanceCallView.onSaveListHttpFailed("", "数据解析异常");
                } catch (Error e) {
                    UmengAnalyticsTools.umengMobclickAgentReportError(context,e.getCause());
                }
            }
            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                attendanceCallView.onSaveListFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String err_msg) {
                attendanceCallView.onSaveListHttpFailed("", err_msg);
            }
        });
    }
}
