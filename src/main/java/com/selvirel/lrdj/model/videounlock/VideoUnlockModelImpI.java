/*
 * Declares the video unlock request; the presenter receives either the parsed result or a failure.
 */
package com.selvirel.lrdj.model.videounlock;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

/**
 * modle解锁视频
 */

public interface VideoUnlockModelImpI {
    void requestVideoLock(RequestParams params, PresenterImpl presenter);
}
