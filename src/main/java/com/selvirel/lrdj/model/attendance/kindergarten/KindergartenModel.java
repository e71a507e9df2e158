/*
 * Fetches data with the request code "DJ100990010" via the HttpUtils singleton, using the context
 * stored at construction. On business success, the reply's content string is parsed by fastjson
 * into a KindergartenResBean and handed to the presenter. Business and HTTP failures are forwarded
 * with their codes and messages untouched.
 */
package com.selvirel.lrdj.model.attendance.kindergarten;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.attendance.kindergarten.KindergartenResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class KindergartenModel extends BaseModle implements KindergartenModelImpl{

    private Context context;
    public KindergartenModel(Context context) {
        this.context = context;
    }
    @Override
    public void getData(RequestParams params, final PresenterImpl impl) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100990010", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object content) {
                // The cast relies on HttpUtils supplying a ContentResBean on success; anything
                // else throws ClassCastException before the presenter hears of it.
                ContentResBean contentResBean = (ContentResBean) content;
                KindergartenResBean kindergartenResBean = JSON.parseObject(contentResBean.getContent(), KindergartenResBean.class);

                impl.onSuccess(kindergartenResBean);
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
