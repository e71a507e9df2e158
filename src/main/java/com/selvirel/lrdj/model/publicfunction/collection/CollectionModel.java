/*
 * Sends a collection request through HttpUtils and relays the raw success object, the business
 * failure code and message, or the HTTP failure message to the presenter.
 */
package com.selvirel.lrdj.model.publicfunction.collection;

import android.content.Context;

import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class CollectionModel extends BaseModle implements CollectionModelImpl {

    /**
     * Set by the constructor and passed to each request.
     */
    private Context context;

    public CollectionModel(Context context) {
        this.context = context;
    }

    @Override
    public void collection(RequestParams requestParams, final PresenterImpl presenterImpl) {
        // The callback does no parsing, so the presenter receives whatever object HttpUtils
        // reports as success.
        HttpUtils.getInstance().requestDataParams(context, "DJ100190001", requestParams, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object bean) {
                presenterImpl.onSuccess(bean);
            }

            @Override
            public void onBusinessFailed(String code, String msg) {
                presenterImpl.onBusinessFailed(code, msg);
            }

            @Override
            public void onHttpFailure(String msg) {
                presenterImpl.onHttpFailure(msg);
            }
        });
    }

}
