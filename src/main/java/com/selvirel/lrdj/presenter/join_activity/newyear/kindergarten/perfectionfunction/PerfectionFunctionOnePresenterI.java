/*
 * Declares an update that submits the "function one" information from caller-built parameters.
 */
package com.selvirel.lrdj.presenter.join_activity.newyear.kindergarten.perfectionfunction;

import com.loopj.android.http.RequestParams;

public interface PerfectionFunctionOnePresenterI {
    void addPerfectionFunctionOne(RequestParams requestParams);
}
