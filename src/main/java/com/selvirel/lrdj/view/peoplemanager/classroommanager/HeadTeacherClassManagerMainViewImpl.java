/*
 * Callbacks the class-edit screen implements to learn whether saving succeeded, or failed with
 * code and message.
 */
package com.selvirel.lrdj.view.peoplemanager.classroommanager;

import com.selvirel.lrdj.view.BaseViewImpl;

public  interface    HeadTeacherClassManagerMainViewImpl extends BaseViewImpl {

    void onHeadTeacherClassManagerSuccess();

    void onHeadTeacherClassManagerFailed(String code, String msg);
}
