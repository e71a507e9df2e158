/*
 * Callbacks through which the presenter delivers the absence-detail result: either the response,
 * or a code and message.
 */
package com.selvirel.lrdj.view.attendances.kindergarten;

import com.selvirel.lrdj.beans.attendances.kindergarten.AttendanceUnusualResBean;

public interface AttendanceUnusualView {
    void onGetAttendanceUnusualSuccess(AttendanceUnusualResBean data);

    void onGetAttendanceUnusualFailed(String retCode, String retMsg);

    void onGetAttendanceUnusualHttpFailed(String retCode, String retMsg);

}
