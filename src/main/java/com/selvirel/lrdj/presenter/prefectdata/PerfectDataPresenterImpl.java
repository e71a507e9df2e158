/*
 * Contract for submitting data through the presenter with caller-built parameters.
 */
package com.selvirel.lrdj.presenter.prefectdata;

import com.loopj.android.http.RequestParams;

public interface PerfectDataPresenterImpl {
	public void commit(RequestParams requestParams);
}
