/*
 * Declares the request for illustrated detail data, driven by the given params.
 */
package com.selvirel.lrdj.presenter.Illustrated.IllustratedDetail;

import com.loopj.android.http.RequestParams;

/**
 * 绘本详情回了
 */

public interface IllustratedDetailPresenterImpI {
    void getIllustratedDetail(RequestParams params);
}
