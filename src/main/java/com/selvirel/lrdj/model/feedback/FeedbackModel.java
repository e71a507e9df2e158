/*
 * Posts the given parameters under a fixed service code, using the context stored at construction,
 * and forwards each outcome to the presenter unchanged. Success, business failure and HTTP failure
 * each map to the presenter method of the same kind.
 */
package com.selvirel.lrdj.model.feedback;

import android.content.Context;

import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class FeedbackModel extends BaseModle implements FeedbackModelImpI{
    private Context context;

    public FeedbackModel(Context context) {
        this.context=context;
    }

    @Override
    public void putFeedbackModel(RequestParams params, final PresenterImpl presenter) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100010030", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object obj) {
                // The success object is passed on raw, unlike the models here that unwrap a
                // ContentResBean and parse its content.
                presenter.onSuccess(obj);
            }

            @Override
            public void onBusinessFailed(String code, String msg) {
                presenter.onBusinessFailed(code,msg);
            }

            @Override
            public void onHttpFailure(String msg) {
                presenter.onHttpFailure(msg);
            }
        });
    }
}
