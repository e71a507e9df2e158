/*
 * Contract for submitting a school notice with caller-built request parameters.
 */
package com.selvirel.lrdj.presenter.notice;

import com.loopj.android.http.RequestParams;

public interface NoticePresenterImpI {
   public void addSchoolNotic(RequestParams params);
}
