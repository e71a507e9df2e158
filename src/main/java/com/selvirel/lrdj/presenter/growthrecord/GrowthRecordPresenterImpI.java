/*
 * Contract for requesting growth records with the given request parameters.
 */
package com.selvirel.lrdj.presenter.growthrecord;

import com.loopj.android.http.RequestParams;

public interface GrowthRecordPresenterImpI {
    void getGrowthRecordP(RequestParams params);
}
