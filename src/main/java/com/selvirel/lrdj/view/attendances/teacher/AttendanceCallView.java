/*
 * Callbacks through which the roll-call presenter reports loading the class list and saving marks,
 * each with separate server-error and HTTP-failure cases.
 */
package com.selvirel.lrdj.view.attendances.teacher;

import com.selvirel.lrdj.beans.attendances.teacher.AttendanceCallResBean;

public interface AttendanceCallView {
    public void onGetListSuccess(AttendanceCallResBean bean);

    public void onGetListFailed(String retCode, String retMsg);

    public void onGetListHttpFailed(String retCode, String retMsg);

    public void onSaveListSuccess();

    public void onSaveListFailed(String retCode, String retMsg);

    public void onSaveListHttpFailed(String retCode, String retMsg);
}
