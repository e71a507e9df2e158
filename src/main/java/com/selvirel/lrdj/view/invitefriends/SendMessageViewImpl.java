/*
 * Callbacks for the remind message request: success, or failure with a code and description.
 */
package com.selvirel.lrdj.view.invitefriends;

public interface SendMessageViewImpl {

    public void onSendMessageSuccess();

    public void onSendMessageFailed(String repCodes, String desc);

}
