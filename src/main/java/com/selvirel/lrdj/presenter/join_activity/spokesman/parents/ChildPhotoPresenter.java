/*
 * Contract for fetching and submitting child photos with request parameters.
 */
package com.selvirel.lrdj.presenter.join_activity.spokesman.parents;

import com.loopj.android.http.RequestParams;

/**
 * 宝贝照片展示
 */
public interface ChildPhotoPresenter {
    void getChildPhoto(RequestParams requestParams);
    void commitChildPhoto(RequestParams requestParams);
}
