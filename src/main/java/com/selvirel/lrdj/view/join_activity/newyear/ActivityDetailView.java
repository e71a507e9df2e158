/*
 * Callback contract for the activity detail request, reporting the parsed response or a failure
 * code and message.
 */
package com.selvirel.lrdj.view.join_activity.newyear;

import com.selvirel.lrdj.beans.activity.newyear.ActivityDetailResBean;

public interface ActivityDetailView {

	void onGetDetailSuccess(ActivityDetailResBean activityDetailResBean);

	void onGetDetailFailed(String code, String msg);
}
