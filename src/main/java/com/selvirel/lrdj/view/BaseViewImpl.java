/*
 * Declares a shared callback for requests that failed at the HTTP level, carrying only an error
 * message.
 */
package com.selvirel.lrdj.view;

public interface BaseViewImpl {
	public void onHttpFailed(String errorMsg);
}
