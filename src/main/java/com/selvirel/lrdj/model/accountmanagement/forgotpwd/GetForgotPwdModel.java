/*
 * Sends the request coded "DJ100020030" through the shared HttpUtils instance and relays each
 * outcome to the presenter. The success payload is not turned into a typed bean here, as the
 * neighbouring models do; it goes to the presenter as received, so the presenter must cast or
 * parse it itself.
 */
package com.selvirel.lrdj.model.accountmanagement.forgotpwd;

import android.content.Context;

import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class GetForgotPwdModel extends BaseModle implements GetForgotPwdModelImpI {

    private Context context;

    public GetForgotPwdModel(Context context) {
        this.context = context;
    }


    public void GetForgotPwd(Context context, RequestParams params, final PresenterImpl presenter) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100020030", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object content) {
                // No cast or JSON parse happens here; the object is whatever HttpUtils passed in.
                presenter.onSuccess(content);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                presenter.onBusinessFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String errMsg) {
                presenter.onHttpFailure(errMsg);
            }
        });
    }


}
