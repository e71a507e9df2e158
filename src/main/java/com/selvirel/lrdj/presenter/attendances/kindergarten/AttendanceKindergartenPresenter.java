/*
 * Single request for kindergarten attendance, taking parameters the caller builds.
 */
package com.selvirel.lrdj.presenter.attendances.kindergarten;

import com.loopj.android.http.RequestParams;

/**
 * 考勤数据请求
 */
public interface AttendanceKindergartenPresenter {

	
	void getAttendance(RequestParams params);
	
	
}
