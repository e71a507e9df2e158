/*
 * Submits a password change through HttpUtils and relays each outcome to the presenter. The
 * success payload is forwarded as received, with no parsing.
 */
package com.selvirel.lrdj.model.accountmanagement.changepwd;

import android.content.Context;

import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class ChangePwdModel extends BaseModle implements ChangePwdModelImpl {
    /**
     * Context stored at construction and passed to HttpUtils for each request.
     */
    private Context context;
    public ChangePwdModel(Context context){
        this.context=context;
    }

    /**
     * Only starts the request; the outcome arrives through one of the three callbacks.
     */
    @Override
    public void updatePwd(RequestParams requestParams, final PresenterImpl presenter) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100020030",requestParams, new HttpModleImpI() {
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
