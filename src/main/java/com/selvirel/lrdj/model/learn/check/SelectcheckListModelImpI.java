/*
 * Contract for fetching a list with request parameters and reporting it to a presenter.
 */
package com.selvirel.lrdj.model.learn.check;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface SelectcheckListModelImpI {
		
	void getCheckListM(RequestParams requestParams, PresenterImpl presenter);
	

}
