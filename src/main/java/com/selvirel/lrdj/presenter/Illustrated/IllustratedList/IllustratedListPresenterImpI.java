/*
 * Declares the request for an illustrated list, driven by the given params.
 */
package com.selvirel.lrdj.presenter.Illustrated.IllustratedList;

import com.loopj.android.http.RequestParams;

/**
 * 绘本列表回了
 */

public interface IllustratedListPresenterImpI {
    void getIllustratedList(RequestParams params);
}
