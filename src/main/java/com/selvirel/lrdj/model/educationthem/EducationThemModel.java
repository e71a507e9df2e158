/*
 * Fetches a list through HttpUtils and turns a successful payload into an EducationResBean before
 * the presenter sees it. The success object is treated as a ContentResBean wrapper. Its content
 * string is parsed with fastjson, and the wrapper's total count is copied onto the parsed bean.
 * Business and HTTP failures pass straight through to the presenter.
 */
package com.selvirel.lrdj.model.educationthem;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.education.EducationResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class EducationThemModel extends BaseModle implements EducationThemModelImpI {
    private Context context;

    public EducationThemModel(Context context) {
        this.context = context;
    }

    @Override
    public void getEducationListModel(Context context, RequestParams params, final PresenterImpl presenter) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100030010", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object obj) {
                // The cast requires HttpUtils to hand this callback a ContentResBean; any other
                // type throws ClassCastException here.
                ContentResBean _ContentResBean = (ContentResBean) obj;

                EducationResBean _EducationResBean = JSON.parseObject(_ContentResBean.getContent(), EducationResBean.class);
                // The total count sits on the outer wrapper rather than in the parsed content, so
                // it is copied across before the bean reaches the presenter.
                _EducationResBean.setTotleCount(_ContentResBean.getTotleCount());
                presenter.onSuccess(_EducationResBean);

            }

            @Override
            public void onBusinessFailed(String code, String msg) {
                presenter.onBusinessFailed(code, msg);
            }

            @Override
            public void onHttpFailure(String msg) {
                presenter.onHttpFailure(msg);

            }
        });
    }
}
