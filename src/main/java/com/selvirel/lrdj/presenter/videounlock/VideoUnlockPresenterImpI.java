/*
 * Declares one video-unlock request, driven by caller-built request parameters.
 */
package com.selvirel.lrdj.presenter.videounlock;

import com.loopj.android.http.RequestParams;

public interface VideoUnlockPresenterImpI {
	public void requestVideoLock(RequestParams request);
}
