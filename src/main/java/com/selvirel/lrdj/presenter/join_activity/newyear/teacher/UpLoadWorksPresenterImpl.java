/*
 * Declares the query and the upload calls that a work-upload presenter must offer.
 */
package com.selvirel.lrdj.presenter.join_activity.newyear.teacher;

import com.loopj.android.http.RequestParams;

public interface UpLoadWorksPresenterImpl {
    void getUploadWorksData(RequestParams requestParams);

    void uploadWorksData(RequestParams requestParams);
}
