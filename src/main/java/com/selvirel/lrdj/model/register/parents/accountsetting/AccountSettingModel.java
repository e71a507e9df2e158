/*
 * Sends caller-built parameters under service code DJ100020172 through the HttpUtils singleton and
 * forwards every callback to the presenter. Unlike the register models beside it, this model does
 * not parse the success result, so the presenter receives whatever object HttpUtils delivered.
 */
package com.selvirel.lrdj.model.register.parents.accountsetting;

import android.content.Context;

import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class AccountSettingModel extends BaseModle implements AccountSettingModelImpl {

    private Context context;

    public AccountSettingModel(Context context) {
        this.context = context;
    }

    @Override
    public void accountSetting(RequestParams urlParams, final PresenterImpl presenterImpl) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100020172", urlParams, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object result) {
                // No content parsing here; the presenter must cast or parse the raw result itself.
                presenterImpl.onSuccess(result);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                presenterImpl.onBusinessFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                presenterImpl.onHttpFailure(msg);
            }
        });
    }
}
