/*
 * Requests data coded "DJ100080070" through the HttpUtils singleton, with the context given to the
 * constructor. A business success is unwrapped from its ContentResBean and parsed by fastjson into
 * a ParentsResBean for the presenter. Business and HTTP failures go straight through to the
 * matching presenter methods.
 */
package com.selvirel.lrdj.model.attendance.parents;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.attendance.parents.ParentsResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class ParentsModel extends BaseModle implements ParentsModelImpl {
    private Context context;
    public ParentsModel(Context context) {
        this.context = context;
    }
    @Override
    public void getChildData(RequestParams params, final PresenterImpl impl) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100080070", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object content) {
                ContentResBean contentResBean = (ContentResBean) content;
                // Only the wrapper's content string is parsed; the typed bean, not the wrapper, is
                // what reaches the presenter.
                ParentsResBean parentsResBean = JSON.parseObject(contentResBean.getContent(), ParentsResBean.class);

                impl.onSuccess(parentsResBean);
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
