/*
 * Declares the dynamic data request, which takes caller-built parameters and a presenter for the
 * results.
 */
package com.selvirel.lrdj.model.dynamic;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface DynamicModelImpI {

    public void getDynamicModel(RequestParams requestParams, final PresenterImpl presenter);
}
