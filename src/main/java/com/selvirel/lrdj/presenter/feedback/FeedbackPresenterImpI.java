/*
 * Declares the feedback submission call presenters expose to the view.
 */
package com.selvirel.lrdj.presenter.feedback;

import com.loopj.android.http.RequestParams;

public interface FeedbackPresenterImpI {
	void putFeedback(RequestParams requestParams);// 意见反馈接口

}
