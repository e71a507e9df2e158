/*
 * Declares the keyword operations a screen can request, listing and managing, each driven by
 * caller-built request parameters.
 */
package com.selvirel.lrdj.presenter.securitysetting.keyWord;

import com.loopj.android.http.RequestParams;

public interface KeyWordPresenterImpI {

	public void getkeyWordList(RequestParams request);
	
	public void keyWordManager(RequestParams request);
}
