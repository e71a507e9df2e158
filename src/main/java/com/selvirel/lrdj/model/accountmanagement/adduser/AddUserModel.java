/*
 * Sends an add-user request through HttpUtils and relays every outcome to the presenter. On
 * success the raw response object is passed through without parsing.
 */
package com.selvirel.lrdj.model.accountmanagement.adduser;

import android.content.Context;

import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class AddUserModel extends BaseModle implements AddUserModelImpI {
    private Context context;
    public AddUserModel(Context context){
        this.context=context;
    }
    /**
     * Declared with a void return type, so this is an ordinary method that shares the class name,
     * not a constructor; callers must invoke it explicitly after constructing the model.
     */
    @Override
    public void AddUserModel(RequestParams requestParams, final PresenterImpl presenter) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100020090",requestParams, new HttpModleImpI() {
            @Override
            public void onHttpFailure(String msg) {
                presenter.onHttpFailure(msg);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                presenter.onBusinessFailed(retCode, retMsg);
            }

            @Override
            public void onBusinessSuccess(Object obj) {
                presenter.onSuccess(obj);
            }
        });
    }
}
