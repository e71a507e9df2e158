/*
 * Declares a single request for the cover list, sent with caller-built parameters.
 */
package com.selvirel.lrdj.presenter.selectcover;

import com.loopj.android.http.RequestParams;

public interface SelectCoverPresenterImpI {
	public void selectCover(RequestParams requestParams);
}
