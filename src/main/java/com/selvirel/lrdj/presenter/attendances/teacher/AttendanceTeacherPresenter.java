/*
 * Declares the presenter contract for the attendance-state request, which takes the caller's
 * request params.
 */
package com.selvirel.lrdj.presenter.attendances.teacher;

import com.loopj.android.http.RequestParams;

public interface AttendanceTeacherPresenter {
    /**
     * 获取考勤异常信息
     */
    public void getAttendanceState(RequestParams params);
}
