/*
 * Forwards video-unlock requests to the unlock model and reports the outcome on the education
 * view. Success passes the raw result, business failures pass the server's code and message, and
 * transport failures go through onHttpFailed.
 */
package com.selvirel.lrdj.presenter.videounlock;

import android.content.Context;

import com.selvirel.lrdj.model.videounlock.VideoUnlockModel;
import com.selvirel.lrdj.model.videounlock.VideoUnlockModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.education.EducationViewImpI;
import com.loopj.android.http.RequestParams;

public class VideoUnlockPresenter extends BasePresenter implements
		VideoUnlockPresenterImpI {

	private EducationViewImpI educationViewImpI;
	private VideoUnlockModelImpI videoUnlockModelImpI;
	private Context context;

	public VideoUnlockPresenter(Context context, EducationViewImpI educationViewImpI) {
		this.context = context;
		this.educationViewImpI = educationViewImpI;
		videoUnlockModelImpI = new VideoUnlockModel(context);
	}

	@Override
	public void requestVideoLock(RequestParams request) {
		// The request parameters pass through unchanged, and the success object reaches the view
		// uncast.
		videoUnlockModelImpI.requestVideoLock(request, new PresenterImpl() {
			@Override
			public void onSuccess(Object o) {
				educationViewImpI.onVideoUnlockSuccess(o);
			}

			@Override
			public void onBusinessFailed(String errorCode, String errorMsg) {
				educationViewImpI.onVideoUnlockFailed(errorCode, errorMsg);
			}

			@Override
			public void onHttpFailure(String errorMsg) {
				educationViewImpI.onHttpFailed(errorMsg);
			}
		});
	}

}
