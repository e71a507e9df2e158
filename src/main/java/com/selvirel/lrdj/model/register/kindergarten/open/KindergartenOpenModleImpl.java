/*
 * Declares the two kindergarten-opening operations, one to open and one to query state. Both
 * answer through a presenter listener instead of a return value.
 */
package com.selvirel.lrdj.model.register.kindergarten.open;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

/**
 * 开通幼儿园
 */

public interface KindergartenOpenModleImpl {
    void open(RequestParams params, PresenterImpl listener);

    void getState(RequestParams params, PresenterImpl listener);
}
