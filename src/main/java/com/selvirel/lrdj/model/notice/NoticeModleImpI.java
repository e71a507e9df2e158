/*
 * Declares the add-notice call, with request parameters and the presenter to notify.
 */
package com.selvirel.lrdj.model.notice;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface NoticeModleImpI {
    void addNoticeM(RequestParams requestParams, PresenterImpl presenter);
}
