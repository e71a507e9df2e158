/*
 * Declares the list fetch education views request from their presenter.
 */
package com.selvirel.lrdj.presenter.educationthem;

import com.loopj.android.http.RequestParams;

public interface EducationThemPresenterImpI {
	void getEducationListPresenter(RequestParams requestParams);// 获取素质列表

}
