/*
 * Contract implemented by KindergartenModel: one fetch reporting its outcome to a presenter.
 */
package com.selvirel.lrdj.model.attendance.kindergarten;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface KindergartenModelImpl {
    void getData(RequestParams params, PresenterImpl impl);
}
