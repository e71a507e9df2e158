/*
 * Callbacks for the attendance-state request: one for the parsed body, one each for
 * server-reported and transport failures.
 */
package com.selvirel.lrdj.view.attendances.teacher;

import com.selvirel.lrdj.beans.attendances.teacher.AttendanceTeacherResBean;

public interface AttendanceTeacherView {
    void onGetAttendanceUnusualSuccess(AttendanceTeacherResBean attendanceTeacherResBean);

    void onGetAttendanceUnusualFailed(String code, String msg);

    void onGetAttendanceUnusualHttpFailed(String code, String msg);
}
