/*
 * Callbacks through which the presenter delivers the attendance summary result: either the
 * response, or a code and message.
 */
package com.selvirel.lrdj.view.attendances.kindergarten;

import com.selvirel.lrdj.beans.attendances.kindergarten.AttendanceKindergartenResBean;

public interface AttendanceKindergartenView {
    void onGetAttendanceSuccess(AttendanceKindergartenResBean data);

    void onGetAttendanceFailed(String retCode, String retMsg);

    void onGetAttendanceHttpFailed(String retCode, String retMsg);

}
