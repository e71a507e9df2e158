/*
 * Requests school-wide teacher data for the head-teacher screen and turns the reply into calls on
 * the view given at construction. getSchoolTeachersData hands the params to the shared HttpUtils
 * instance under a fixed service code. The anonymous HttpModleImpI then receives one of three
 * outcomes: success, business failure or HTTP failure. On success the payload arrives as a JSON
 * string inside ContentResBean and is parsed with fastjson into HeadTearcherResBean.
 */
package com.selvirel.lrdj.presenter.peoplemanager.headteacher;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.peoplemanager.HeadTearcherResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.view.peoplemanager.headteacher.HeadTeacherManagerMainViewImpl;
import com.loopj.android.http.RequestParams;

public class HeadTeacherPresenter extends BasePresenter implements HeadTeacherPresenterImpl {
    /**
     * Receives each result; it is set once in the constructor and never replaced.
     */
    private HeadTeacherManagerMainViewImpl headTeacherManagerMainView = null;
    private Context mContext;

    /**
     * The context serves both the HTTP request and Umeng error reporting.
     */
    public HeadTeacherPresenter(Context context,HeadTeacherManagerMainViewImpl headTeacherManagerMainViewImpl) {
        this.mContext = context;
        this.headTeacherManagerMainView = headTeacherManagerMainViewImpl;
    }

    /**
     * 获取全园教师数据
     */
    @Override
    public void getSchoolTeachersData(RequestParams params) {
        HttpUtils.getInstance().requestDataParams(mContext, "DJ2A111020051", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object obj) {
                // Both the cast and the JSON parse can throw; the caught cause is reported to
                // Umeng analytics.
                try {
                    ContentResBean contentResBean = (ContentResBean) obj;
                    // A null bean or an empty content string counts as no data and is reported
                    // with status "-1" instead of being parsed.
                    if (contentResBean != null && !"".equals(contentResBean.getContent())) {
                        HeadTearcherResBean headTearcherResBean = JSON.parseObject(contentResBean.getContent(), HeadTearcherResBean.class);
                        headTeacherManagerMainView.onHeadTeacherManagerSuccess(headTearcherResBean);
                    } else {
                        headTeacherManagerMainView.onHeadTeacherManagerFailed("-1", "HTTP  NO DATA");
                    }
                } catch (Exception e) {
                    UmengAnalyticsTools.umengMobclickAgentReportError(mContext, e.getCause());
                    headTeacherManagerMainView.onHttpFailed("数据解析异常");
                } catch (Error error) {
                    UmengAnalyticsTools.umengMobclickAgentReportError(mContext, error.getCause());
                }

            }

            // Business and HTTP failures pass straight through to the view with their original
            // status and message.
            @Override
            public void onBusinessFailed(String retStatus, String retInfo) {
                headTeacherManagerMainView.onHeadTeacherManagerFailed(retStatus, retInfo);
            }

            @Override
            public void onHttpFailure(String errorMessage) {
                headTeacherManagerMainView.onHttpFailed(errorMessage);
            }
        });
    }




}
