/*
 * Wraps two requests that share the context stored at construction and the HttpUtils singleton.
 * getChildData sends code "DJ100080060" and parses the reply's content string with fastjson into a
 * TeacherResBean. changeChildState sends "DJ100080050" and reports success with null, so only the
 * fact of success reaches the presenter. In both, business failures forward retCode and retMsg and
 * transport failures forward errMsg.
 */
package com.selvirel.lrdj.model.attendance.teacher;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.attendance.teacher.TeacherResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class TeacherModel extends BaseModle implements TeacherModelImpl {
    private Context context;

    public TeacherModel(Context context) {
        this.context = context;
    }

    @Override
    public void getChildData(RequestParams params, final PresenterImpl impl) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100080060", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object content) {
                // Assumes HttpUtils delivers a ContentResBean; another type throws
                // ClassCastException.
                ContentResBean contentResBean = (ContentResBean) content;
                TeacherResBean teacherResBean = JSON.parseObject(contentResBean.getContent(), TeacherResBean.class);

                impl.onSuccess(teacherResBean);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                impl.onBusinessFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String errMsg) {
                impl.onHttpFailure(errMsg);
            }
        });
    }

    @Override
    public void changeChildState(RequestParams params, final PresenterImpl impl) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100080050", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object content) {
                // The reply is dropped here; presenters handling this call must accept a null
                // payload.
                impl.onSuccess(null);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                impl.onBusinessFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String errMsg) {
                impl.onHttpFailure(errMsg);
            }
        });
    }
}
