/*
 * Declares a fetch of the "function one" information from caller-supplied parameters.
 */
package com.selvirel.lrdj.presenter.join_activity.newyear.kindergarten.getPerfectionFunctionOne;

import com.loopj.android.http.RequestParams;

public interface GetPerfectionFuncetionOneI {
    void getGetPerfectionFuncetionOne(RequestParams params);
}
