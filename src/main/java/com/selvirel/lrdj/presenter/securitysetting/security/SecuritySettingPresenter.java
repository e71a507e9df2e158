/*
 * Sends three independent switch settings (replay, push and attendance) through the
 * security-setting model and reports each outcome to the view. Every request follows the same
 * pattern: the model receives the caller's parameters and an anonymous callback. On success the
 * raw result goes to that setting's own success method. Business failures pass the server's code
 * and message to that setting's failure method, and transport failures all go to the view's shared
 * onHttpFailed.
 */
package com.selvirel.lrdj.presenter.securitysetting.security;

import android.content.Context;

import com.selvirel.lrdj.model.securitysetting.security.SecuritySettingModle;
import com.selvirel.lrdj.model.securitysetting.security.SecuritySettingModleImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.securitysetting.Security.SecuritySettingViewImpI;
import com.loopj.android.http.RequestParams;

public class SecuritySettingPresenter extends BasePresenter implements
		SecuritySettingPresenterImpI {

	private SecuritySettingViewImpI securitySettingViewImpI;
	private SecuritySettingModleImpI securitySettingModleImpI;
	private Context context;

	public SecuritySettingPresenter(Context context,
			SecuritySettingViewImpI securitySettingViewImpI) {
		this.context = context;
		this.securitySettingViewImpI = securitySettingViewImpI;
		// The model is built from the same context, once per presenter, and reused for every
		// request.
		this.securitySettingModleImpI = new SecuritySettingModle(context);
	}

	/**
	 * 回放设置
	 */
	@Override
	public void setReplaySwitch(RequestParams requestParams) {
		securitySettingModleImpI.setReplaySwitchM(requestParams,
				new PresenterImpl() {
					@Override
					public void onSuccess(Object o) {
						// The result object reaches the view uncast and unchecked, so the view
						// must interpret it.
						securitySettingViewImpI.onReplaySettingSuccess(o);
					}

					@Override
					public void onBusinessFailed(String errorCode, String errorMsg) {
						securitySettingViewImpI.onReplaySettingFailed(
								errorCode, errorMsg);
					}

					@Override
					public void onHttpFailure(String errorMsg) {
						// All three settings share this callback, so it does not say by itself
						// which switch failed.
						securitySettingViewImpI.onHttpFailed(errorMsg);
					}
				});
	}

	/**
	 * 推送设置
	 */
	@Override
	public void setPushSwitch(RequestParams requestParams) {
		securitySettingModleImpI.setPushSwitchM(requestParams,
				new PresenterImpl() {
					@Override
					public void onSuccess(Object o) {
						securitySettingViewImpI.onPushSettingSuccess(o);
					}

					@Override
					public void onBusinessFailed(String errorCode, String errorMsg) {
						securitySettingViewImpI.onPushSettingFailed(errorCode, errorMsg);
					}

					@Override
					public void onHttpFailure(String errorMsg) {
						securitySettingViewImpI.onHttpFailed(errorMsg);
					}
				});
	}

	/**
	 * 签到设置
	 */
	@Override
	public void setAttendanceSwitch(RequestParams requestParams) {
		securitySettingModleImpI.setAttendanceSwitchM(requestParams,
				new PresenterImpl() {
					@Override
					public void onSuccess(Object o) {
						securitySettingViewImpI.onAttendanceSettingSuccess(o);
					}

					@Override
					public void onBusinessFailed(String errorCode,String errorMsg) {
						securitySettingViewImpI.onAttendanceSettingFailed(errorCode,errorMsg);
					}
					
					@Override
					public void onHttpFailure(String errorMsg) {
						securitySettingViewImpI.onHttpFailed(errorMsg);
					}
				});
	}

}
