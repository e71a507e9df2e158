/*
 * Contract for posting a reply from prepared HTTP request parameters.
 */
package com.selvirel.lrdj.presenter.replay;

import com.loopj.android.http.RequestParams;

/**
 * Presenter层：回复I
 *
 */
public interface ReplayPresenterImpI {
    public void addReplay(RequestParams params);
}
