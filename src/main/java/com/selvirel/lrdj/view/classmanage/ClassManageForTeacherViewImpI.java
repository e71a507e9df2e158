/*
 * View callbacks for the class-management request: a response bean on success, or a code and
 * message on business failure.
 */
package com.selvirel.lrdj.view.classmanage;

import com.selvirel.lrdj.beans.classmanage.ClassManageForTeacher.ClassManageForTeacherResponseBean;
import com.selvirel.lrdj.view.BaseViewImpl;

public interface ClassManageForTeacherViewImpI extends BaseViewImpl {

    void onClassManageForTeacherSuccess(ClassManageForTeacherResponseBean classManageForTeacherResponseBean);

    void onClassManageForTeacherFailed(String code, String msg);

}
