/*
 * Contract for requesting an invite code with the given request parameters.
 */
package com.selvirel.lrdj.presenter.invitefriends;

import com.loopj.android.http.RequestParams;

public interface GetInviteCodePresenterImpl {

    public void GetInviteCode(RequestParams requestParams);
}
