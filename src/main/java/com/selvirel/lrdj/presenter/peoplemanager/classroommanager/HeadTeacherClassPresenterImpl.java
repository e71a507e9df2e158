/*
 * Contract for three head-teacher and class requests, each taking request parameters built by the
 * caller.
 */
package com.selvirel.lrdj.presenter.peoplemanager.classroommanager;

import com.loopj.android.http.RequestParams;

public interface HeadTeacherClassPresenterImpl {

	public void getClassData(RequestParams params);

	public void getClassRoomData(RequestParams params);
	public void getAddHeadTeacherData(RequestParams params);

}
