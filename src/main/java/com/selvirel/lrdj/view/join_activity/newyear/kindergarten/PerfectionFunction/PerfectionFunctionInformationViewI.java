/*
 * Callbacks through which the presenters report to the material page: whether the submit
 * succeeded, and either the saved material loaded for editing or the load failure with its code
 * and message.
 */
package com.selvirel.lrdj.view.join_activity.newyear.kindergarten.PerfectionFunction;

import com.selvirel.lrdj.beans.join_activity.GetSchoolFunctionResponseBean;
import com.selvirel.lrdj.view.BaseViewImpl;

public interface PerfectionFunctionInformationViewI extends BaseViewImpl {

    public void onPerfectionFunctionOneSuccess();

    public void onPerfectionFunctionOneFailed(String code, String msg);

    public void onGetPerfectionFunctionOneSuccess(GetSchoolFunctionResponseBean data);

    public void onGetPerfectionFunctionOneFailed(String code, String msg);
}
