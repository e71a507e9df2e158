/*
 * Makes two separate requests that share one Context. send builds a form map from memo and
 * userIds, uploads it with the files named in paths under service code DJ100020141 via doUpLoad,
 * and forwards the raw success result. getWarmthRemindM posts caller-built parameters under
 * DJ100010080 and parses the returned content into ReleaseDynamicalResBean before calling
 * onSuccess. Failures from either request go to the presenter unchanged.
 */
package com.selvirel.lrdj.model.releasedynamical;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.releasedynamical.ReleaseDynamicalResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseDynamicalModel extends BaseModle implements ReleaseDynamicalModelImpl {
    private Context context;

    public ReleaseDynamicalModel(Context context) {
        this.context = context;
    }

    @Override
    public void send(final String memo, final String userIds, final List<String> paths, final PresenterImpl loginModel) {
        // A new map is built on each call; HashMap accepts null values, so a null memo or userIds
        // is stored as null rather than rejected here.
        Map<String, String> params = new HashMap<String, String>();
        params.put("memo", memo);
        params.put("userIds", userIds);
        // The fields travel as the form map, and paths lists the files sent in the same upload;
        // the success result is forwarded unparsed.
        HttpUtils.getInstance().doUpLoad(context, "DJ100020141", params, paths, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object result) {
                loginModel.onSuccess(result);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                loginModel.onBusinessFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                loginModel.onHttpFailure(msg);
            }
        });
    }

    @Override
    public void getWarmthRemindM(RequestParams requestParams, final PresenterImpl presenter) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100010080", requestParams, new HttpModleImpI() {
          @Override
          public void onBusinessSuccess(Object result) {
              // Unlike send, this success path expects a ContentResBean and parses its content, so
              // a different result type would throw ClassCastException.
              ContentResBean baseresbean = (ContentResBean) result;
              ReleaseDynamicalResBean resBean = JSON.parseObject(baseresbean.getContent(), ReleaseDynamicalResBean.class);
              presenter.onSuccess(resBean);
          }

          @Override
          public void onBusinessFailed(String retCode, String retMsg) {
              presenter.onBusinessFailed(retCode, retMsg);
          }

          @Override
          public void onHttpFailure(String msg) {
              presenter.onHttpFailure(msg);
          }
      });
    }
}
