/*
 * Asks the server for a teacher's class-management data and hands the outcome to a view.
 * getClassManageInfo sends the caller's params through the shared HttpUtils instance with a fixed
 * code string, and one of three callbacks then routes the result: a decoded response bean goes to
 * onClassManageForTeacherSuccess, a server-side error to onClassManageForTeacherFailed, and a
 * transport error to onHttpFailed.
 */
package com.selvirel.lrdj.presenter.classmanage.classmanageforteacher;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.classmanage.ClassManageForTeacher.ClassManageForTeacherResponseBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.view.classmanage.ClassManageForTeacherViewImpI;
import com.loopj.android.http.RequestParams;

public class ClassManageForTeacherPresenter extends BasePresenter implements ClassManageForTeacherPresenterImpI {

    private ClassManageForTeacherViewImpI classManageForTeacherViewImpI;
    private Context context;

    public ClassManageForTeacherPresenter(Context context, ClassManageForTeacherViewImpI classManageForTeacherViewImpI) {
        this.context = context;
        this.classManageForTeacherViewImpI = classManageForTeacherViewImpI;
    }

    @Override
    public void getClassManageInfo(RequestParams classManageParams) {

        // The caller's params go out with the fixed code string, and the constructor's context is
        // passed along unchanged.
        HttpUtils.getInstance().requestDataParams(context, "DJ2A111070090", classManageParams, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object resBean) {
                if (resBean != null) {

                    // The success payload must be a ContentResBean whose content is JSON text, or
                    // the cast throws ClassCastException.
                    ContentResBean contentResBean = (ContentResBean) resBean;
                    MyLog.log("contentResBean.getContent():" + contentResBean.getContent());
                    ClassManageForTeacherResponseBean bean = JSON.parseObject(
                            contentResBean.getContent(), ClassManageForTeacherResponseBean.class);
                    if (bean != null) {
                        classManageForTeacherViewImpI.onClassManageForTeacherSuccess(bean);
                    } else {
                        // A null parse result is reported with the inherited business error code
                        // and message, so the view receives it like a server-side failure.
                        classManageForTeacherViewImpI.onClassManageForTeacherFailed(BUSINESS_ERROR_CODE, BUSINESS_ERROR_MSG);
                    }
                }
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                // Server error code and message reach the view unchanged.
                classManageForTeacherViewImpI.onClassManageForTeacherFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String retMsg) {
                classManageForTeacherViewImpI.onHttpFailed(retMsg);
            }
        });
    }

}
