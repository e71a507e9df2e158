/*
 * Contract for reading class attendance and setting one state for several children on a date.
 */
package com.selvirel.lrdj.presenter.attendance.teacher;

import java.util.List;

public interface TeacherPresenterImpl {
	
	/**
	 * 获取班级数据
	 */
	public void getChildData();

	/**
	 * 修改出勤状态
	 */
	public void changeChildState(List<String> paramsList, String date, String state);
}
