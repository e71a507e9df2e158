/*
 * Declares the one call a view uses to request a learning detail record.
 */
package com.selvirel.lrdj.presenter.learn.learnDetail;

import com.loopj.android.http.RequestParams;

public interface LearnDetailPresenterImpI {
    void getLearnDetailP(RequestParams params);
}
