/*
 * Declares three switch-setting requests (replay, push and attendance), each sent with
 * caller-built request parameters.
 */
package com.selvirel.lrdj.presenter.securitysetting.security;

import com.loopj.android.http.RequestParams;

public interface SecuritySettingPresenterImpI {

	public void setReplaySwitch(RequestParams requestParams);

	public void setPushSwitch(RequestParams requestParams);

	public void setAttendanceSwitch(RequestParams requestParams);
}
