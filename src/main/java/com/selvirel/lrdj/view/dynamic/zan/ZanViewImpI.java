/*
 * Callback contract reporting success with a result object, or failure with code and message.
 */
package com.selvirel.lrdj.view.dynamic.zan;

import com.selvirel.lrdj.view.BaseViewImpl;

public interface ZanViewImpI extends BaseViewImpl {
	void onZanSuccess(Object obj);
	void onzanFailed(String code, String msg);
}
