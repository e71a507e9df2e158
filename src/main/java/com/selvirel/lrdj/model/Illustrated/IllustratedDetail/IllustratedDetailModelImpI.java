/*
 * Contract for requesting illustrated detail data, with results delivered to a PresenterImpl.
 */
package com.selvirel.lrdj.model.Illustrated.IllustratedDetail;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface IllustratedDetailModelImpI {
    /**
     * 查询详情
     */
    void getIllustratedDetailM(RequestParams requestParams, PresenterImpl presenter);

}
