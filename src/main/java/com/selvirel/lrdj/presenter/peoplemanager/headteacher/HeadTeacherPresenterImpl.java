/*
 * Contract the head-teacher screen calls to request the teacher data.
 */
package com.selvirel.lrdj.presenter.peoplemanager.headteacher;

import com.loopj.android.http.RequestParams;

public interface HeadTeacherPresenterImpl
{
    void getSchoolTeachersData(RequestParams params);
}
