/*
 * Contract implemented by TeacherModel: a data fetch and a state change, both reporting to a
 * presenter.
 */
package com.selvirel.lrdj.model.attendance.teacher;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface TeacherModelImpl {
    void getChildData(RequestParams params, PresenterImpl impl);
    void changeChildState(RequestParams params,PresenterImpl impl);
}
