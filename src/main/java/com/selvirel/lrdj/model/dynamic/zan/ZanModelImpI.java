/*
 * Contract for a model that takes request parameters and reports the outcome to the presenter it
 * is given.
 */
package com.selvirel.lrdj.model.dynamic.zan;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface ZanModelImpI {
    void zanM(RequestParams params, PresenterImpl presenter);
}
