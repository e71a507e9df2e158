/*
 * Callbacks the class-edit screen receives with the result of submitting class name and grade.
 */
package com.selvirel.lrdj.view.join_activity.newyear.teacher.classroommanager;

import com.selvirel.lrdj.view.BaseViewImpl;

public interface ClassManagerMainViewImpl extends BaseViewImpl{
	public void onHeadTeacherClassManagerSuccess();
	public void onHeadTeacherClassManagerFailed(String code,String msg);
}
