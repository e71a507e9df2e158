/*
 * Contract for sending request parameters and reporting the outcome to the presenter.
 */
package com.selvirel.lrdj.model.feedback;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface FeedbackModelImpI {

    void putFeedbackModel(RequestParams params,PresenterImpl presenter);
}
