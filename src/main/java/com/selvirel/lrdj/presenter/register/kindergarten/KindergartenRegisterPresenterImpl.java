/*
 * Declares the kindergarten registration operation, which takes loopj request parameters.
 */
package com.selvirel.lrdj.presenter.register.kindergarten;

import com.loopj.android.http.RequestParams;

public interface KindergartenRegisterPresenterImpl {
    public void register(RequestParams requestParams);
}
