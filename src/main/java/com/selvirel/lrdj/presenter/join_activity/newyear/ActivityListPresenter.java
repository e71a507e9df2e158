/*
 * Declares a list query for activities whose server endpoint depends on the type argument.
 */
package com.selvirel.lrdj.presenter.join_activity.newyear;

import com.loopj.android.http.RequestParams;

public interface ActivityListPresenter {
	public void getActivityList(RequestParams params, String type);
}
