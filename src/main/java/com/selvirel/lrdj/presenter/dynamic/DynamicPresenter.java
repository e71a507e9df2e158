/*
 * Loads dynamic posts through DynamicModel and reports the list and a total count to the view.
 * getDynamicList hands the params to the model with a callback. onSuccess checks the response and
 * parses its total, while business and HTTP failures go straight to the matching view methods.
 */
package com.selvirel.lrdj.presenter.dynamic;

import android.content.Context;

import com.selvirel.lrdj.beans.dynamic.DynamicResBean;
import com.selvirel.lrdj.model.dynamic.DynamicModel;
import com.selvirel.lrdj.model.dynamic.DynamicModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.dynamic.DynamicViewImpI;
import com.loopj.android.http.RequestParams;

/**
 * 动态Presenter
 *
 */
public class DynamicPresenter extends BasePresenter implements DynamicPresenterImpI {
    private DynamicViewImpI dynamicViewImpI;
    private DynamicModelImpI dynamicModelImpI;
    private Context context;

    public DynamicPresenter(Context context, DynamicViewImpI dynamicViewImpI) {
        this.context = context;
        this.dynamicViewImpI = dynamicViewImpI;
        // Each presenter builds its own model from the same context.
        dynamicModelImpI = new DynamicModel(context);
    }

    @Override
    public void getDynamicList(RequestParams httpParams) {
        dynamicModelImpI.getDynamicModel(httpParams, new PresenterImpl() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    DynamicResBean bean = (DynamicResBean) obj;
                    // An empty content list is treated as a failure, not as an empty success, and
                    // a null content list throws into the catch.
                    if (bean != null && bean.getContent().size() > 0) {
                        int totleCount = 0;
                        String totleNum = bean.getTotleCount();
                        // A missing or empty total falls back to 0; a non-numeric one throws and
                        // is reported to the view as failure "-1".
                        if (totleNum != null && !"".equals(totleNum)) {
                            // For example a total of "25" gives 25, which is passed along with the
                            // content list.
                            totleCount = Integer.parseInt(bean.getTotleCount());
                        }
                        dynamicViewImpI.onDynamicSuccess(bean.getContent(), totleCount);
                    } else {
                        dynamicViewImpI.onDynamicFailed("-1", "返回数据为空");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Cast, null and parse errors are reported with the same code and message as
                    // an empty response.
                    dynamicViewImpI.onDynamicFailed("-1", "返回数据为空");
                }
            }

            @Override
            public void onBusinessFailed(String errorCode, String errorMessage) {
                dynamicViewImpI.onDynamicFailed(errorCode, errorMessage);
            }

            @Override
            public void onHttpFailure(String httpMessage) {
                dynamicViewImpI.onHttpFailed(httpMessage);
            }
        });
    }
}
