/*
 * Sends the caller's request parameters to the backend under service code DJ100110060 through the
 * HttpUtils singleton, and relays each of the three outcomes to the presenter passed in, with the
 * success data forwarded as received.
 */
package com.selvirel.lrdj.model.learn.addLearn;

import android.content.Context;

import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class AddLearnModel extends BaseModle implements AddLearnModelImpI {

    /**
     * Handed to HttpUtils on each request; set only in the constructor.
     */
    private Context context;

    public AddLearnModel(Context context){
        this.context = context;
    }


    @Override
    public void setAddLearnM(RequestParams requestParams, final PresenterImpl presenter) {

        HttpUtils.getInstance().requestDataParams(context, "DJ100110060",
                requestParams, new HttpModleImpI() {

                    @Override
                    public void onBusinessSuccess(Object obj) {
                        // No cast or JSON parsing happens here, so the presenter must handle the
                        // raw success object itself.
                        presenter.onSuccess(obj);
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
