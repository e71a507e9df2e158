/*
 * Declares the single like operation this presenter offers views.
 */
package com.selvirel.lrdj.presenter.dynamic.zan;

import com.loopj.android.http.RequestParams;

public interface ZanPresenterImpI {
	void zanP(RequestParams requestParams);// 点赞
}
