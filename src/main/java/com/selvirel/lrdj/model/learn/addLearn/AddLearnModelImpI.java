/*
 * Single-method contract: send request parameters and report the result or a failure to a
 * presenter.
 */
package com.selvirel.lrdj.model.learn.addLearn;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface AddLearnModelImpI {

    void setAddLearnM(RequestParams requestParams, PresenterImpl presenter);
}
