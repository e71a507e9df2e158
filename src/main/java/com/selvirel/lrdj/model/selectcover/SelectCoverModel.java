/*
 * Requests the covers to choose from and turns the raw content response into a SelectCoverResBean
 * before handing it to the presenter. Both kinds of failure pass through unchanged.
 */
package com.selvirel.lrdj.model.selectcover;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.selectcover.SelectCoverResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

/**
 * 选择封面
 */

public class SelectCoverModel extends BaseModle implements SelectCoverModelImpl {

    public Context context;

    public SelectCoverModel(Context context) {
        this.context = context;
    }

    @Override
    public void selectCover(RequestParams params, final PresenterImpl presenter) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100130123", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object object) {
                // The success object is expected to be a ContentResBean, whose content field holds
                // JSON text that fastjson parses into the cover bean.
                ContentResBean resBean = (ContentResBean) object;
                SelectCoverResBean bean = JSON.parseObject(resBean.getContent(),SelectCoverResBean.class);
                // The total count lives on the outer response, not inside the parsed content, so
                // it is copied onto the bean before the presenter sees it.
                bean.setTotleCount(resBean.getTotleCount());
                presenter.onSuccess(bean);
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
