/*
 * Declares the one call a view uses to request the check list.
 */
package com.selvirel.lrdj.presenter.learn.check;

import com.loopj.android.http.RequestParams;

public interface SelectCheckListPresenterImpI {
    void getSelectCheckListP(RequestParams params);
}
