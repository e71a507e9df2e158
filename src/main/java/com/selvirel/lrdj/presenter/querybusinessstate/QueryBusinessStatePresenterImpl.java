/*
 * Declares the single query entry point for business state, taking request parameters.
 */
package com.selvirel.lrdj.presenter.querybusinessstate;

import com.loopj.android.http.RequestParams;

public interface QueryBusinessStatePresenterImpl {
    public void queryBuesinessState(RequestParams requestParams);
}
