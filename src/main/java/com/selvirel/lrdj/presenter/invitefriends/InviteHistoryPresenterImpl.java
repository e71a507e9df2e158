/*
 * Contract for loading invitation history with the given request parameters.
 */
package com.selvirel.lrdj.presenter.invitefriends;

import com.loopj.android.http.RequestParams;

public interface InviteHistoryPresenterImpl {
    public void inviteHistory(RequestParams requestParams);
}
