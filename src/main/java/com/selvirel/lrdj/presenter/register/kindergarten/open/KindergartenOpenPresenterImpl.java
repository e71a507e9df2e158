/*
 * Declares two operations: opening a kindergarten and querying its opening state.
 */
package com.selvirel.lrdj.presenter.register.kindergarten.open;

import com.loopj.android.http.RequestParams;

public interface KindergartenOpenPresenterImpl {
    public void open(RequestParams requestParams);
    public void getState(RequestParams requestParams);
}
