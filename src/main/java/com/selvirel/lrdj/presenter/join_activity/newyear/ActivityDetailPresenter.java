/*
 * Declares the single request that loads one activity's detail, with caller-built request
 * parameters.
 */
package com.selvirel.lrdj.presenter.join_activity.newyear;

import com.loopj.android.http.RequestParams;

public interface ActivityDetailPresenter {
	public void getActivityDetail(RequestParams params);
}
