/*
 * Callbacks through which a parent attendance presenter reports a child's attendance, in either of
 * two response types, or a failure.
 */
package com.selvirel.lrdj.view.attendance.parents;

import com.selvirel.lrdj.beans.attendance.parents.ParentsResBean;
import com.selvirel.lrdj.beans.attendances.parents.AttendInfoResBean;
import com.selvirel.lrdj.view.BaseViewImpl;

public interface ParentsViewImpl extends BaseViewImpl{
    public void getchildDataSuccess(ParentsResBean reBean);
    public void getchildDataSuccess(AttendInfoResBean reBean);
    public void getchildDataFailed();
}
