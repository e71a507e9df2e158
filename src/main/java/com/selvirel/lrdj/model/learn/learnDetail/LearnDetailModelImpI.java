/*
 * Contract for requesting one record by parameters and reporting it, or a failure, to a presenter.
 */
package com.selvirel.lrdj.model.learn.learnDetail;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface LearnDetailModelImpI {
		
	void getLearnDetailM(RequestParams requestParams, PresenterImpl presenter);
	

}
