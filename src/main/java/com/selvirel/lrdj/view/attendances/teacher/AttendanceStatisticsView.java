/*
 * Callbacks the statistics presenter uses to deliver a class's attendance table, or to report a
 * server error or an HTTP failure.
 */
package com.selvirel.lrdj.view.attendances.teacher;

import com.selvirel.lrdj.beans.attendances.teacher.AttendanceStatisticsResBean;

public interface AttendanceStatisticsView {
    public void onGetAttendanceStatisticsSuccess(AttendanceStatisticsResBean bean);

    public void onGetAttendanceStatisticsFailed(String retCode, String retMsg);

    public void onGetAttendanceStatisticsHttpFailed(String retCode, String retMsg);

}
