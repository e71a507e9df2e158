/*
 * Sends an add-notice request through HttpUtils, using the context given at construction, and
 * reports the outcome to a PresenterImpl. A business success is cast to ContentResBean, and
 * fastjson parses its content string into a NoticeResponseBean for the presenter. Business
 * failures and HTTP failures are forwarded unchanged.
 */
package com.selvirel.lrdj.model.notice;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.notice.NoticeResponseBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class NoticeModle extends BaseModle implements NoticeModleImpI {
    private Context context;

    public NoticeModle(Context context) {
        this.context = context;
    }

    @Override
    public void addNoticeM(RequestParams requestParams, final PresenterImpl presenter) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100130010", requestParams, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object result) {
                // The cast assumes the success result is a ContentResBean; any other type would
                // throw ClassCastException inside the callback.
                ContentResBean contentResBean = (ContentResBean) result;
                NoticeResponseBean noticeResponseBean = JSON.parseObject(contentResBean.getContent(), NoticeResponseBean.class);
                presenter.onSuccess(noticeResponseBean);
            }

            @Override
            public void onBusinessFailed(String errorCode, String retMsg) {
                presenter.onBusinessFailed(errorCode, retMsg);
            }

            @Override
            public void onHttpFailure(String error) {
                presenter.onHttpFailure(error);
            }
        });
    }
}
