/*
 * Sends a logout request through HttpUtils, using the context given at construction, and passes
 * the outcome to a PresenterImpl. Unlike the login path, the success result goes to the presenter
 * as received, with no JSON parsing.
 */
package com.selvirel.lrdj.model.logout;

import android.content.Context;

import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class LogoutModel extends BaseModle implements LogoutModelImpl {

    private Context context = null;

    public LogoutModel(Context context) {
        this.context = context;
    }

    @Override
    public void logout( RequestParams params, final PresenterImpl loginModel) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100020175", params ,new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object result) {

                // The raw result object is forwarded; a presenter that needs its fields must cast
                // it itself.
                loginModel.onSuccess(result);
            }

            @Override
            public void onBusinessFailed(String errorCode, String retMsg) {
                loginModel.onBusinessFailed(errorCode, retMsg);
            }

            @Override
            public void onHttpFailure(String error) {
                loginModel.onHttpFailure(error);
            }
        });
    }
}
