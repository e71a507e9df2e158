/*
 * Declares the one call that starts a class-management fetch with caller-built params.
 */
package com.selvirel.lrdj.presenter.classmanage.classmanageforteacher;

import com.loopj.android.http.RequestParams;

public interface ClassManageForTeacherPresenterImpI {

    public void getClassManageInfo(RequestParams classManageParams);
}
