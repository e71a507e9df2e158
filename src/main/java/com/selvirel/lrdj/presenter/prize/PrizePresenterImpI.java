/*
 * Contract for requesting the prize list with caller-built parameters.
 */
package com.selvirel.lrdj.presenter.prize;

import com.loopj.android.http.RequestParams;

public interface PrizePresenterImpI {
	public void getPrizeP(RequestParams requestParams);
}
