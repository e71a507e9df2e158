/*
 * Sends a delete request for a dynamic post through the shared HttpUtils instance and reports the
 * outcome to the view. Success carries no data, while business and HTTP failures pass their codes
 * and messages on.
 */
package com.selvirel.lrdj.presenter.dynamic.delete;

import android.content.Context;

import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.view.dynamic.delete.DynamicDeleteViewImpI;
import com.loopj.android.http.RequestParams;

/**
 * 删除动态Presenter
 *
 */
public class DynamicDeletePresenter extends BasePresenter implements DynamicDeletePresenterImpI {

    private DynamicDeleteViewImpI dynamicDeleteViewImpI;
    private Context context;

    public DynamicDeletePresenter(Context context, DynamicDeleteViewImpI viewImpI) {
        this.context = context;
        this.dynamicDeleteViewImpI = viewImpI;
    }

    @Override
    public void dynamicDelete(RequestParams dynamicInfoReq) {
        // The caller's params go out with the fixed code string.
        HttpUtils.getInstance().requestDataParams(context, "DJ130020143", dynamicInfoReq, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object resBean) {
                // Any business success counts as a deletion, and the response bean is never read.
                dynamicDeleteViewImpI.onDeleteSuccess();
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                dynamicDeleteViewImpI.onDeleteFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String retMsg) {
                dynamicDeleteViewImpI.onHttpFailed(retMsg);
            }
        });

    }
}
