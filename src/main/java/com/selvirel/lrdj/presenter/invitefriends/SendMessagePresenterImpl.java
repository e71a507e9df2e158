/*
 * Contract for sending a message with the given request parameters.
 */
package com.selvirel.lrdj.presenter.invitefriends;

import com.loopj.android.http.RequestParams;

public interface SendMessagePresenterImpl {

    public void sendMessage(RequestParams requestParams);
}
