/*
 * Contract for requesting the illustrated list, delivering results to a PresenterImpl.
 */
package com.selvirel.lrdj.model.Illustrated.IllustratedList;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface IllustratedListModelImpI {
    /**
     * 查询列表
     */
    void getIllustratedListM(RequestParams requestParams, PresenterImpl presenter);



}
