/*
 * Results of the profile submission: success, or an error code and message.
 */
package com.selvirel.lrdj.view.prefectdata;

/**
 * 完善资料
 */
public interface PerfectDataViewImpl {
	void onPerfectDataSuccess();

	void onPerfectDataFailed(String errorCode, String msg);
}
