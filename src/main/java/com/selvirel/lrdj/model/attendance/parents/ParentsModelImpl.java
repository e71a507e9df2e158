/*
 * Contract implemented by ParentsModel: one fetch whose outcome goes to a presenter.
 */
package com.selvirel.lrdj.model.attendance.parents;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface ParentsModelImpl {
    void getChildData(RequestParams params, PresenterImpl impl);
}
