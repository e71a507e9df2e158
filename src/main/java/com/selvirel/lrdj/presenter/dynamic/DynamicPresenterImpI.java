/*
 * Declares the call that starts loading the dynamic list.
 */
package com.selvirel.lrdj.presenter.dynamic;

import com.loopj.android.http.RequestParams;

/**
 * 动态Presenter接口
 *
 */
public interface DynamicPresenterImpI {

	public void getDynamicList(RequestParams httpParams);
}
