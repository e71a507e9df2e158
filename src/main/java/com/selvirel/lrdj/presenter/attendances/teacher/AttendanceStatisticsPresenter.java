/*
 * Declares the single operation that fetches attendance statistics for a presenter.
 */
package com.selvirel.lrdj.presenter.attendances.teacher;

import com.loopj.android.http.RequestParams;

public interface AttendanceStatisticsPresenter {
    /**
     * 获取统计的数据
     */
    public void getAttendanceStatistics(RequestParams params);
}
