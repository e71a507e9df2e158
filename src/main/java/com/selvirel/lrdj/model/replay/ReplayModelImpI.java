/*
 * Implemented by ReplayModel; addReplayM sends the parameters and reports through the presenter.
 */
package com.selvirel.lrdj.model.replay;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface ReplayModelImpI {
	public void addReplayM(RequestParams params, PresenterImpl presenterimpl);

}
