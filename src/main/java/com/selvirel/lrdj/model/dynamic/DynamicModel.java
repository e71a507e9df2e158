/*
 * Requests dynamic data with caller-built parameters and returns a DynamicResBean to the
 * presenter. The success path first checks that the response content is present, then parses it
 * and copies the total count from the response envelope into the parsed bean. Empty content is
 * reported as a business failure, while transport failures and server business failures pass
 * straight through.
 */
package com.selvirel.lrdj.model.dynamic;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.dynamic.DynamicResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class DynamicModel extends BaseModle implements DynamicModelImpI {
    private Context context;

    public DynamicModel(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void getDynamicModel(RequestParams requestParams, final PresenterImpl presenter) {
        HttpUtils.getInstance().requestDataParams(context,
                "DJ100020140", requestParams,
                new HttpModleImpI() {

                    @Override
                    public void onBusinessSuccess(Object obj) {
                        ContentResBean contentResBean = (ContentResBean) obj;

                        // Null or empty content counts as no data. Instead of parsing, the
                        // presenter gets a business failure with code "-1" and message "HTTP IS NO
                        // DATA", so it handles this case through the same path as server-side
                        // failures.
                        if (contentResBean.getContent() != null && !"".equals(contentResBean.getContent())) {
                            DynamicResBean dynamicResBean = JSON.parseObject(
                                    contentResBean.getContent(), DynamicResBean.class);
                            // The total count is read from the ContentResBean envelope and set on
                            // the parsed bean, so the presenter gets the data and the count in one
                            // object.
                            dynamicResBean.setTotleCount(contentResBean.getTotleCount());
                            presenter.onSuccess(dynamicResBean);
                        }else{
                            presenter.onBusinessFailed("-1","HTTP IS NO DATA");
                        }
                    }

                    @Override
                    public void onHttpFailure(String msg) {
                        presenter.onHttpFailure(msg);
                    }

                    @Override
                    public void onBusinessFailed(String retCode, String retMsg) {
                        presenter.onBusinessFailed(retCode, retMsg);

                    }
                });

    }
}
