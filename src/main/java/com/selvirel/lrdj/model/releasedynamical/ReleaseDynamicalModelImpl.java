/*
 * Implemented by ReleaseDynamicalModel: send uploads a memo, a userIds string and file paths, and
 * getWarmthRemindM posts prebuilt parameters; both report to the presenter.
 */
package com.selvirel.lrdj.model.releasedynamical;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

import java.util.List;

public interface ReleaseDynamicalModelImpl {
    void send(String memo, String userIds, List<String> paths, PresenterImpl presenterImpl);

    void getWarmthRemindM(RequestParams requestParams, final PresenterImpl presenter);
}
