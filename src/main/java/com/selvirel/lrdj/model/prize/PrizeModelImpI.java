/*
 * Declares the prize fetch, which delivers a result or a failure to the presenter.
 */
package com.selvirel.lrdj.model.prize;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface PrizeModelImpI {
    void getPrizeM(RequestParams requestParams, PresenterImpl presenterImpl);
}
