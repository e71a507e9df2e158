/*
 * Single-method contract: send request parameters and report the parsed result or a failure to a
 * presenter.
 */
package com.selvirel.lrdj.model.learn.comment;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface CommentListModelImpI {
		
	void getCommentListM(RequestParams requestParams, PresenterImpl presenter);
	

}
