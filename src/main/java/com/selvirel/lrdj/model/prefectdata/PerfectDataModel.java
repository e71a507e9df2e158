/*
 * Commits data through one HttpUtils request and relays success, business failure or HTTP failure
 * to the given presenter without inspecting the response.
 */
package com.selvirel.lrdj.model.prefectdata;

import android.content.Context;

import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class PerfectDataModel extends BaseModle implements PerfectDataModelImpl {
    /**
     * Supplied at construction and passed into every commit request.
     */
    private Context context;
    public PerfectDataModel(Context context) {
        this.context = context;
    }
    @Override
    public void commit(RequestParams requestParams, final PresenterImpl presenterImpl) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100020173", requestParams, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object o) {
                presenterImpl.onSuccess(o);
            }

            @Override
            public void onBusinessFailed(String code, String msg) {
                // The server's code and message pass through unchanged for the presenter to
                // interpret.
                presenterImpl.onBusinessFailed(code,msg);
            }

            @Override
            public void onHttpFailure(String msg) {
                presenterImpl.onHttpFailure(msg);
            }
        });
    }
}
