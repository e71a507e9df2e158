package com.selvirel.lrdj.presenter.learn.selectchildren;

import com.loopj.android.http.RequestParams;

/**
 * Requests the child list; the outcome arrives on the view.
 */
public interface SelectChildrenPresenterImpI {
    void getChildrenListP(RequestParams params);
}
