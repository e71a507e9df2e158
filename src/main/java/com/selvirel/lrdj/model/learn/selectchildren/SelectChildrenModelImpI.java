/*
 * Contract for fetching a list with request parameters and delivering the result to a presenter
 * callback.
 */
package com.selvirel.lrdj.model.learn.selectchildren;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface SelectChildrenModelImpI {
		
	void getChildrenListM(RequestParams requestParams, PresenterImpl presenter);
}
