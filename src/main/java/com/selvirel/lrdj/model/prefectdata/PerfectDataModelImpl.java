/*
 * Declares the commit call, which sends request parameters and reports results to a presenter.
 */
package com.selvirel.lrdj.model.prefectdata;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface PerfectDataModelImpl {
    void commit(RequestParams requestParams, PresenterImpl presenterImpl);

}
