/*
 * Callbacks reporting that a send succeeded, or its error code and message.
 */
package com.selvirel.lrdj.view.join_activity.newyear;

public interface SendMessageView {

    void onSendSuccess();


    void onSendFailed(String errCode, String errMsg);

}
