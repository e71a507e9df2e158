/*
 * Declares the kindergarten registration call, which reports its outcome through the supplied
 * presenter listener.
 */
package com.selvirel.lrdj.model.register.kindergarten;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface KindergartenRegisterModelImpl {
    void register(RequestParams params, PresenterImpl listener);
}
