/*
 * Callbacks a teacher attendance presenter uses to deliver the day's class list and the result of
 * a bulk state change to the screen.
 */
package com.selvirel.lrdj.view.attendance.teacher;

import com.selvirel.lrdj.beans.attendance.teacher.TeacherResBean;
import com.selvirel.lrdj.view.BaseViewImpl;

public interface TeacherViewImpl extends BaseViewImpl{
    public void getchildDataSuccess(TeacherResBean teacherResBean);
    public void getchildDataFailed();
    public void onChangeStateSuccess(TeacherResBean teacherResBean);
    public void onChangeStateFailed();
}
