/*
 * Submits feedback through the feedback model and forwards its result to the view. Each of the
 * three PresenterImpl outcomes maps one-to-one onto a view callback, with no checks or conversion.
 * The view therefore receives the raw success object.
 */
package com.selvirel.lrdj.presenter.feedback;

import android.content.Context;

import com.selvirel.lrdj.model.feedback.FeedbackModel;
import com.selvirel.lrdj.model.feedback.FeedbackModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.feedback.FeedbackViewImpI;
import com.loopj.android.http.RequestParams;

public class FeedbackPresenter extends BasePresenter implements FeedbackPresenterImpI {
	private Context context;
	private FeedbackViewImpI feedbackViewImpI;
	private FeedbackModelImpI feedbackModelImpI;

	public FeedbackPresenter(Context context, FeedbackViewImpI feedbackViewImpI) {
		super();
		this.context = context;
		this.feedbackViewImpI = feedbackViewImpI;
		// The model is created here from the same context, so each presenter owns its own model
		// instance.
		this.feedbackModelImpI = new FeedbackModel(context);
	}

	@Override
	public void putFeedback(RequestParams requestParams) {
		feedbackModelImpI.putFeedbackModel(requestParams, new PresenterImpl() {

			@Override
			public void onSuccess(Object resoponseBean) {
				// The response is not cast here; the view must know its type.
				feedbackViewImpI.onFeedbackSuccess(resoponseBean);
			}

			@Override
			public void onBusinessFailed(String retCode, String retMsg) {
				feedbackViewImpI.onFeedbackFailed(retCode, retMsg);
			}

			@Override
			public void onHttpFailure(String errorMsg) {
				feedbackViewImpI.onHttpFailed(errorMsg);
			}
		});
	}

}
