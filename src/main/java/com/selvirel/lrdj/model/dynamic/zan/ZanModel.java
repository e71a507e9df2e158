/*
 * Sends the given parameters under a fixed service code, using the context stored at construction,
 * and relays the outcome to a presenter. Each of the three callback outcomes goes to the presenter
 * method of the same kind, with nothing added or changed.
 */
package com.selvirel.lrdj.model.dynamic.zan;

import android.content.Context;

import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class ZanModel extends BaseModle implements ZanModelImpI{
    private Context context;

    public ZanModel(Context context) {
        this.context=context;
    }


    @Override
    public void zanM(RequestParams params, final PresenterImpl presenter) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100010040", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object obj) {
                // The object goes to the presenter exactly as HttpUtils delivers it, with no cast
                // or parsing, so its type is whatever that callback receives.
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
