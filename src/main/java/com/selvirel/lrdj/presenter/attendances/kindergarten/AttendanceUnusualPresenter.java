/*
 * Single request for unusual attendance records, taking parameters the caller builds.
 */
package com.selvirel.lrdj.presenter.attendances.kindergarten;

import com.loopj.android.http.RequestParams;

/**
 * 异常考勤数据请求
 */
public interface AttendanceUnusualPresenter {

	
	void getAttendanceUnusual(RequestParams params);
	
	
}
