/*
 * Declares the business-state query, which reports through the given listener instead of returning
 * a value.
 */
package com.selvirel.lrdj.model.querybusinessstate;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface QueryBusinessStateModelImpl {
    void queryBusinessState(RequestParams params, PresenterImpl listener);
}
